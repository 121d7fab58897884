/*
 * Checks InciteKeepConfigHelper against a flag file served for the request named
 * cpc_config_keep_install. initConfig fetches the flag with one GET to /v1/getFlags. It picks the
 * media config for this app's package, with the default filling any item left unset, and saves the
 * result in UniBundle under cpc_config_keep_install. getKeepInstallCoinfig and enableKeepInstall
 * read that config. The static memory cache is cleared before each test, so every test starts as a
 * fresh process does.
 */
package com.elvenor.advlib.__remote__.ui.incite.incitekeepinstall.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elvenor.advlib.__remote__.framework.UniBundle;
import com.elvenor.advlib.__remote__.utils.JSONPaser;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;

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
public class InciteKeepConfigHelperTest {
    /**
     * The default config, with all four items set: coin_num 100, coin_rate 10, enable 1,
     * addcoin_scene 2.
     */
    private static final String DEFAULT = "\"defaultConfig\":{\"coin_num\":100,\"coin_rate\":10,\"enable\":1,\"addcoin_scene\":2}";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private final String pkg = RuntimeEnvironment.getApplication().getPackageName();
    private File flag;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // the memory cache lives as long as the process: each test starts as a new process does
        Field cache = InciteKeepConfigHelper.class.getDeclaredField("cacheConfigBean");
        cache.setAccessible(true);
        cache.set(null, null);
        flag = new File(data.getRoot(), "flags/cpc_config_keep_install.json");
        server = new StubServer(data.getRoot());
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void serveFlag(String config) throws IOException {
        flag.getParentFile().mkdirs();
        Files.writeString(flag.toPath(), config);
    }

    private static ConfigBean stored() {
        // Reads the config that was last saved, not the one held in memory.
        return JSONPaser.parseObject(UniBundle.getString("cpc_config_keep_install", ""), ConfigBean.class);
    }

    @Test
    public void loadsMediaConfigMergedWithDefaultAndSwitchesOn() throws IOException {
        // Only coin_num is set for this package, so its 300 wins and the other three items come
        // from the default.
        serveFlag("{" + DEFAULT + ",\"mediaConfig\":{\"" + pkg + "\":{\"coin_num\":300}}}");

        InciteKeepConfigHelper.initConfig();

        ConfigBean config = InciteKeepConfigHelper.getKeepInstallCoinfig();
        assertEquals(300, config.getCoin_num());
        assertEquals(10, config.getCoin_rate());
        assertEquals(1, config.getEnable());
        assertEquals(2, config.getAddcoin_scene());
        assertTrue(InciteKeepConfigHelper.enableKeepInstall());
        // The flag request must name the flag and carry os=android and this app's package as
        // caller.
        String request = server.requests().get(0);
        assertTrue(request, request.startsWith("/v1/getFlags?"));
        assertTrue(request, request.contains("name=cpc_config_keep_install"));
        assertTrue(request, request.contains("os=android"));
        assertTrue(request, request.contains("caller=" + pkg));
    }

    @Test
    public void defaultConfigServesOtherPackagesAndFailedLoadKeepsStoredConfig() throws IOException {
        // Only other.app has a media config, so this package falls back to the default's coin_num
        // of 100.
        serveFlag("{" + DEFAULT + ",\"mediaConfig\":{\"other.app\":{\"coin_num\":300}}}");
        InciteKeepConfigHelper.initConfig();
        assertEquals(100, stored().getCoin_num());

        // With the flag gone the request fails, and the saved config stays at 100. Two requests in
        // all mean one request per initConfig, with no retry.
        flag.delete();
        InciteKeepConfigHelper.initConfig();
        assertEquals(100, stored().getCoin_num());
        assertEquals(2, server.requests().size());
    }

    @Test
    public void enableOtherThanOneOrNoConfigSwitchesOff() throws IOException {
        // With no config loaded, keep-install is off.
        assertFalse(InciteKeepConfigHelper.enableKeepInstall());

        // enable 0 switches keep-install off even though the rest of the config is set.
        serveFlag("{" + DEFAULT.replace("\"enable\":1", "\"enable\":0") + ",\"mediaConfig\":{}}");
        InciteKeepConfigHelper.initConfig();
        assertFalse(InciteKeepConfigHelper.enableKeepInstall());
    }
}
