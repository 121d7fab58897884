package com.elvenor.advlib.__remote__.ui.incite.specialcashtask.tis;

/**
 * The texts of a withdrawal task's tip, as whoever shows the tip reads them.
 */
public interface TipsInterface {
    String getActive_name();

    String getPkgname();

    String getTitle_tip();

    CharSequence getDownload_tip();

    CharSequence getInstall_tip();

    CharSequence getPlay_tip();

    String getActive_name2();

    String getActiveRuleContent();
}
