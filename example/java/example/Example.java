/*
 * The example: the library called as a host app calls it, under Robolectric (its Android host
 * here), against stub.StubServer, the stand-in in stubs/ for the servers the code names, serving
 * the sample data in stubs/data. Run: mvn -B test -Pexample
 */
package example;

import android.content.Context;

import com.elvenor.advlib.__remote__.core.coreutils.CoreConstant;
import com.elvenor.advlib.__remote__.framework.UniBundle;
import com.elvenor.advlib.__remote__.framework.report.flow.ReportUpdateModule;
import com.elvenor.advlib.__remote__.ui.banner.json2view.cache.JsonCacheHelper;
import com.elvenor.advlib.__remote__.ui.incite.incitekeepinstall.data.InciteKeepConfigHelper;
import com.elvenor.advlib.__remote__.ui.incite.specialcashtask.tis.DefaultTips;
import com.elvenor.advlib.__remote__.ui.incite.specialcashtask.tis.TipsInterface;
import com.elvenor.advlib.__remote__.utils.JSONPaser;

import java.io.File;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.StubServer;

/**
 * Robolectric supplies the Application, its cache folder and its SharedPreferences, which the
 * library calls below need.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() throws Exception {
        // The server serves the files under stubs/data. It is started before any library call and
        // stopped in the finally block, so it stops even when a step throws.
        StubServer server = new StubServer(new File("stubs/data"));
        server.start();
        try {
            Context context = RuntimeEnvironment.getApplication();
            // These ids are public static fields, so they are set here before any of the library
            // calls that follow.
            CoreConstant.QUKANTKID = "tk-1001";
            CoreConstant.DEVIMEI = "860000000000001";
            CoreConstant.QKDTUID = "dtu-1001";
            CoreConstant.QUKANTUID = "tu-1001";
            // UniBundle writes into the Application's SharedPreferences;
            // KeyAccount.createKeyAccountLibUser reads this key back.
            UniBundle.putString("member_id", "m-1001");

            System.out.println("== report config update");
            // The files it saves land in reportConfigDir under the cache folder, the folder
            // ReportHelper.createFilePath builds paths in; the listing below reads that folder.
            ReportUpdateModule.getInstance().downloadVerificationMd5File(context);
            File[] files = new File(context.getCacheDir(), "reportConfigDir").listFiles();
            // listFiles gives no fixed order, so sorting by name keeps the printed output the same
            // from run to run.
            Arrays.sort(files);
            for (File file : files) {
                System.out.println(file.getName() + " " + file.length() + " bytes");
            }

            System.out.println("== ad style match");
            JSONObject style = new JSONObject("{\"styleId\":\"12\",\"type\":\"1\",\"interaction_type\":\"download\",\"minSdkVersion\":\"3.4\"}");
            // JsonCacheHelperTest expects true for this entry: styleId "12" equals "12", type "1"
            // is the text of 1, interaction_type is "download", and 3.4 is not above this SDK's
            // version.
            System.out.println(style + " matches (\"12\", 1, \"download\"): " + JsonCacheHelper.handleAd(style, "12", 1, "download"));

            System.out.println("== keep-install config");
            // initConfig fetches the keep-install flag before the config is read back, as
            // InciteKeepConfigHelperTest does.
            InciteKeepConfigHelper.initConfig();
            System.out.println("config: " + JSONPaser.toJSONString(InciteKeepConfigHelper.getKeepInstallCoinfig()));
            System.out.println("enabled: " + InciteKeepConfigHelper.enableKeepInstall());

            System.out.println("== withdrawal task tips");
            // Types 1 to 3 each build their own default tip. Newlines in the download tip become
            // spaces, so each tip prints on one line.
            for (int type = 1; type <= 3; type++) {
                TipsInterface tip = new DefaultTips("Reader", 1.5, type).getDefaultInciteTipBean();
                System.out.println(type + ": " + tip.getTitle_tip() + " | " + tip.getDownload_tip().toString().replace("\n", " "));
            }
        } finally {
            server.stop();
        }
    }
}
