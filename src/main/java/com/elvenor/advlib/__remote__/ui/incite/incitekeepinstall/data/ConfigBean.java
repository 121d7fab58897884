/*
 * A Gson bean of four int items of one keep-install config. Gson builds it through the implicit
 * no-arg constructor, so the field initializers run and any item the JSON leaves out stays -1.
 * That way a partial config, such as a media config giving only coin_num, can be told apart from a
 * full one.
 */
package com.elvenor.advlib.__remote__.ui.incite.incitekeepinstall.data;

/**
 * One keep-install config; -1 is an item that is not set.
 */
public class ConfigBean {
    private int coin_num = -1;
    private int coin_rate = -1;
    private int enable = -1;
    private int addcoin_scene = -1;

    public int getCoin_num() {
        return coin_num;
    }

    public void setCoin_num(int coin_num) {
        this.coin_num = coin_num;
    }

    public int getCoin_rate() {
        return coin_rate;
    }

    public void setCoin_rate(int coin_rate) {
        this.coin_rate = coin_rate;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public int getAddcoin_scene() {
        return addcoin_scene;
    }

    public void setAddcoin_scene(int addcoin_scene) {
        this.addcoin_scene = addcoin_scene;
    }
}
