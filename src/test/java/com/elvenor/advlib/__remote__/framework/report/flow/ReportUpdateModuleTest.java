/*
 * Runs ReportUpdateModule.downloadVerificationMd5File against files served from a temporary folder
 * and checks what it saves in reportConfigDir. The chain goes in this order: trace.json holds the
 * index name, the index name picks the verification file, and each md5 in that file picks the
 * config to save. The saved files are verification_md5.txt, verification.txt and one
 * <key>_config.txt per module key. A failed step is expected to send a defect report naming the
 * method that failed, and to roll back the saved index. setUp writes every served file before it
 * starts the server, and tearDown stops the server after each test.
 */
package com.elvenor.advlib.__remote__.framework.report.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ReportUpdateModuleTest {
    /**
     * A verification file with two sections. The module section maps common to c1 and a to a1, and
     * the android section maps b to b1. Each md5 names a served <md5>.json, and each key names a
     * saved <key>_config.txt.
     */
    private static final String V1 = "{\"module\":{\"common\":\"c1\",\"a\":\"a1\"},\"android\":{\"b\":\"b1\"}}";

    /**
     * The server's root, so each test starts with its own served files.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The folder the library saves into, the same one ReportHelper.createFilePath uses.
     */
    private final File dir = new File(context.getCacheDir(), "reportConfigDir");
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // trace.json holds "v1", which the tests expect to lead to v1.json.
        serve("trace.json", "v1");
        serve("v1.json", V1);
        for (String md5 : new String[]{"c1", "a1", "b1"}) {
            serve(md5 + ".json", config(md5));
        }
        // The tests rewrite files under this root after start, and expect the next request to see
        // the new content.
        server = new StubServer(data.getRoot());
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void serve(String name, String content) throws IOException {
        // The path under the root mirrors the request path: trace.json is requested as
        // /static/prod_trace/trace.json.
        File file = new File(data.getRoot(), "static/prod_trace/" + name);
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), content);
    }

    private static String config(String md5) {
        // The md5 doubles as the version, so each saved config shows which md5 it was downloaded
        // from.
        return "{\"version\":\"" + md5 + "\",\"rate\":1}";
    }

    private String local(String name) throws IOException {
        return Files.readString(new File(dir, name).toPath());
    }

    private boolean reported(String method) {
        // A defect report is a request to /report that carries t=report_defect and names the
        // failing method in opt_method.
        return server.requests().stream().anyMatch(r -> r.startsWith("/report?")
                && r.contains("t=report_defect") && r.contains("opt_method=ReportUpdateModule#" + method));
    }

    @Test
    public void downloadsIndexVerificationFileAndEachModuleConfig() throws IOException {
        ReportUpdateModule.getInstance().downloadVerificationMd5File(context);

        // The index text is saved as is, and the verification JSON is saved unchanged.
        assertEquals("v1", local("verification_md5.txt"));
        assertEquals(V1, local("verification.txt"));
        assertEquals(config("c1"), local("common_config.txt"));
        // Keys from the android section are saved the same way as keys from the module section.
        assertEquals(config("a1"), local("a_config.txt"));
        assertEquals(config("b1"), local("b_config.txt"));
    }

    @Test
    public void unchangedIndexStopsTheChainWithoutDefectReport() {
        ReportUpdateModule.getInstance().downloadVerificationMd5File(context);
        // Counts the first run's requests, so that only the second run's requests are checked.
        int before = server.requests().size();

        ReportUpdateModule.getInstance().downloadVerificationMd5File(context);

        List<String> requests = server.requests();
        // An unchanged index "v1" makes the second run stop after trace.json, with no verification
        // or config requests and no defect report.
        assertEquals(List.of("/static/prod_trace/trace.json"), requests.subList(before, requests.size()));
    }

    @Test
    public void failedDownloadsReportDefectAndRollBackIndex() throws IOException {
        // a config missing on the first run: reported, and the new index is deleted
        new File(data.getRoot(), "static/prod_trace/a1.json").delete();
        // Config a fails, so downloadConfigFile is reported and the new index is deleted, which
        // keeps the next run from treating v1 as unchanged.
        ReportUpdateModule.getInstance().downloadVerificationMd5File(context);
        assertTrue(reported("downloadConfigFile"));
        assertFalse(new File(dir, "verification_md5.txt").exists());

        // once all are there, index v1 stands; index v2 names a missing config: back to v1
        serve("a1.json", config("a1"));
        // With every config now served, the rerun saves index v1 and config a.
        ReportUpdateModule.getInstance().downloadVerificationMd5File(context);
        assertEquals("v1", local("verification_md5.txt"));
        assertEquals(config("a1"), local("a_config.txt"));
        serve("trace.json", "v2");
        serve("v2.json", "{\"module\":{\"common\":\"c2\"},\"android\":{}}");
        // v2 names c2, which is not served, so the saved index returns to the earlier v1 instead
        // of being deleted.
        ReportUpdateModule.getInstance().downloadVerificationMd5File(context);
        assertEquals("v1", local("verification_md5.txt"));

        // a missing index or verification file is reported too
        serve("trace.json", "v3");
        // Index v3 leads to v3.json, which is not served, so the verification download fails.
        ReportUpdateModule.getInstance().downloadVerificationMd5File(context);
        assertTrue(reported("downloadVerificationFile"));
        new File(data.getRoot(), "static/prod_trace/trace.json").delete();
        // With trace.json gone, the first step of the chain fails.
        ReportUpdateModule.getInstance().downloadVerificationMd5File(context);
        assertTrue(reported("downloadVerificationMd5File"));
    }
}
