/*
 * A plain mutable holder of the texts of one withdrawal task tip, filled through its setters and
 * read back through the TipsInterface getters. Every field stays null until it is set. The title,
 * the names, the package and the rule content are Strings. The download, install and play tips are
 * CharSequence, so a styled text, as SpannableTips carries, is kept with its spans. SpannableTips
 * extends this class without adding anything, so it shares these fields and getters.
 */
package com.elvenor.advlib.__remote__.ui.incite.specialcashtask;

import com.elvenor.advlib.__remote__.ui.incite.specialcashtask.tis.TipsInterface;

public class TipBean implements TipsInterface {
    private String active_name;
    private String pkgname;
    private String title_tip;
    /**
     * Readers that need plain text call toString, which drops any spans, as the example does
     * before printing.
     */
    private CharSequence download_tip;
    private CharSequence install_tip;
    private CharSequence play_tip;
    private String active_name2;
    private String activeRuleContent;

    @Override
    public String getActive_name() {
        return active_name;
    }

    public void setActive_name(String active_name) {
        this.active_name = active_name;
    }

    @Override
    public String getPkgname() {
        return pkgname;
    }

    public void setPkgname(String pkgname) {
        this.pkgname = pkgname;
    }

    @Override
    public String getTitle_tip() {
        return title_tip;
    }

    public void setTitle_tip(String title_tip) {
        this.title_tip = title_tip;
    }

    @Override
    public CharSequence getDownload_tip() {
        return download_tip;
    }

    public void setDownload_tip(CharSequence download_tip) {
        this.download_tip = download_tip;
    }

    @Override
    public CharSequence getInstall_tip() {
        return install_tip;
    }

    public void setInstall_tip(CharSequence install_tip) {
        this.install_tip = install_tip;
    }

    @Override
    public CharSequence getPlay_tip() {
        return play_tip;
    }

    public void setPlay_tip(CharSequence play_tip) {
        this.play_tip = play_tip;
    }

    @Override
    public String getActive_name2() {
        return active_name2;
    }

    public void setActive_name2(String active_name2) {
        this.active_name2 = active_name2;
    }

    @Override
    public String getActiveRuleContent() {
        return activeRuleContent;
    }

    public void setActiveRuleContent(String activeRuleContent) {
        this.activeRuleContent = activeRuleContent;
    }
}
