/*
 * Builds the promotional tip texts for a cash-withdrawal task from the incentive type given at
 * construction. Registration, payment and reading each get text built from the source name and
 * reward, and any other type gets fixed text. A caller constructs the object, may set the ad
 * object, then calls getDefaultInciteTipBean, which dispatches on the type to one private builder.
 * Only the payment builder reads the ad object, using it to pick the headline. Only the payment
 * builder returns a SpannableTips with an underlined trailing phrase; the others return a TipBean.
 */
package com.elvenor.advlib.__remote__.ui.incite.specialcashtask.tis;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;

import com.elvenor.advlib.__remote__.core.proto.response.AdsObject;
import com.elvenor.advlib.__remote__.core.proto.utils.ContextUtils;
import com.elvenor.advlib.__remote__.ui.incite.newspecialtask.ui.view.taskcard.dialog.HelpView;
import com.elvenor.advlib.__remote__.ui.incite.specialcashtask.TipBean;

public class DefaultTips {
    private String mSource;
    private double reward;
    private int type;
    /**
     * Read only by the payment builder; it stays null unless setAdsObject is called.
     */
    private AdsObject adsObject;

    /**
     * @param inciteType 1注册 2支付 3阅读
     */
    public DefaultTips(String mSource,double reward,int inciteType) {
        this.mSource = mSource;
        this.reward = reward;
        this.type = inciteType;
    }

    /**
     * Must be called before getDefaultInciteTipBean for the ad's title or feature flag to affect
     * the payment headline.
     */
    public void setAdsObject(AdsObject adsObject){
        this.adsObject = adsObject;
    }

    public TipsInterface getDefaultInciteTipBean() {
        // Any type other than 1, 2 or 3 gets fixed text that ignores mSource and reward.
        switch (type) {
            case 1:
                return getInciteRegistTipBean();
            case 2:
                return getIncitePaymentTipBean();
            case 3:
                return getInciteReadTipBean();
            default:
                return getDefaultTipBean();
        }
    }

    private TipBean getDefaultTipBean() {
        TipBean defaultTipBean = new TipBean();
        defaultTipBean.setActive_name("提现任务");
        defaultTipBean.setPkgname("趣头条");
        defaultTipBean.setTitle_tip("激活0.3元提现特权");
        defaultTipBean.setDownload_tip("下载安装APP并打开试玩1分钟，\n即可解锁0.3元提现特权");
        defaultTipBean.setInstall_tip("下载安装APP并打开试玩1分钟，\n即可解锁0.3元提现特权");
        defaultTipBean.setPlay_tip("还差1步解锁0.3元提现特权！");
        defaultTipBean.setActive_name2("0.3元提现特权");
        return defaultTipBean;
    }


    /**
     * reward + "" uses Java's double formatting, so 5 becomes "5.0". The width in %1s is 1, so the
     * text is never padded.
     */
    private TipBean getInciteReadTipBean() {
        //阅读
        TipBean tipBean = new TipBean();
        tipBean.setActive_name("提现任务");
        tipBean.setPkgname(mSource);
        tipBean.setTitle_tip(String.format("阅读领%1s元提现特权", reward + ""));

        String bottomTip = "您需要进行翻页/切换章节等操作才可被认定为有效阅读哦";
        tipBean.setDownload_tip(bottomTip);
        tipBean.setInstall_tip(bottomTip);
        tipBean.setPlay_tip(bottomTip);
        tipBean.setActive_name2(String.format("阅读领%1s元提现特权", reward + ""));
        // The host app's name is inserted into the rules that tell the user which installer to
        // choose and where to return.
        String name = HelpView.getAppName(ContextUtils.getAppContext());
        tipBean.setActiveRuleContent(
                "1.每个手机设备每天限量一次提现任务；\n"
                        + "2.用户需要在本页面内完成任务，其他途径无效；\n"
                        + String.format("3.下载完成后点击安装，安装途径请选择%1s安装而非应用市场渠道；\n",name)
                        + String.format("4.安装完成后打开对应应用，按照要求进行有效阅读（您需进行浏览/翻页/切换章节等操作），阅读5分钟后，返回%1s才算完成任务；\n",name)
                        + "5.本产品采用人工智能等方式检测用户是否在实际进行阅读，经本产品判断用户未实际进行阅读的，不会发放额外的阅读奖励；\n"
                        + "6.阅读任务完成的判定需要一定时间，奖励发放后会在本页面进行提示，记得常回来看看哦；\n\n"
                        + String.format("只有满足上述活动规则才能获得%1s元提现特权，如有任何疑问，烦请联系平台官方客服。\n", reward + ""));
        return tipBean;
    }


    private TipsInterface getIncitePaymentTipBean() {
        //支付
        String rewardStr = (int) reward+"元";
        SpannableTips tipBean = new SpannableTips();
        tipBean.setActive_name("提现任务");
        tipBean.setPkgname(mSource);

        // Headline precedence: a non-empty ad logo title wins; otherwise the feature-flag
        // headline, when the ad has that feature; otherwise the one-cent order headline.
        String titleFromAd = getTitleFromAd();
        if(TextUtils.isEmpty(titleFromAd)){
            titleFromAd = String.format("%1s下单提%2s", "1分钱",rewardStr);
            if(adsObject != null && adsObject.hasExpFeature("578062")){
                titleFromAd = String.format("限时秒杀提现%2s", rewardStr);
            }
        }
        tipBean.setActive_name2(titleFromAd);
        tipBean.setTitle_tip(titleFromAd);
        String name = HelpView.getAppName(ContextUtils.getAppContext());
        tipBean.setActiveRuleContent("1.每个手机设备每天限量一次提现任务；\n"
                + "2.用户需要在本页面内完成任务，其他途径无效；\n"
                + "3.下载完成后点击安装，安装时请选择继续安装，否则需要重新安装；\n"
                + String.format("4.安装途径请选择%1s安装而非应用市场渠道；\n", name)
                + String.format("5.如果您安装完成后并且在返回%1s打开试玩2分钟，未下单商品，仍可获得0.3元提现机会；\n", name)
                + "6.如果您已完成首次下单，任务页仍未显示任务完成，建议等待3分钟后再次刷新；\n\n"
                + "如有任何疑问，请联系平台官方客服\n");


        // The same rewardStr is used here, so the text matches the truncated amount in the
        // headline.
        String agreement = String.format("若您之前未注册过该APP，完成任务3分钟后可在此领取%1s提现机会，其他注意事项点此查看", rewardStr);
        SpannableStringBuilder ss = new SpannableStringBuilder();
        ss.append(agreement);
        // underline the trailing "点此查看"
        UnderlineSpan underlineSpan = new UnderlineSpan();
        // The span covers the last four characters, which are the trailing phrase of the agreement
        // text. With EXCLUSIVE_INCLUSIVE, text appended later at the end would also be underlined.
        ss.setSpan(underlineSpan, agreement.length() - 4, agreement.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // One builder instance is shared by all three tips, so a later change to its spans shows
        // in each.
        tipBean.setDownload_tip(ss);
        tipBean.setInstall_tip(ss);
        tipBean.setPlay_tip(ss);
        return tipBean;
    }

    private TipBean getInciteRegistTipBean() {
        //注册
        TipBean tipBean = new TipBean();
        tipBean.setActive_name("提现任务");
        tipBean.setPkgname(mSource);
        tipBean.setTitle_tip(String.format("注册领%1s元提现特权", reward + ""));
        tipBean.setDownload_tip(String.format("若您之前未注册过该APP，\n注册并试玩2分钟，即可解锁%1s元提现特权", reward + ""));
        tipBean.setInstall_tip(String.format("若您之前未注册过该APP，\n注册并试玩2分钟，即可解锁%1s元提现特权", reward + ""));
        // reward is passed as a Double here, not as a string, but %s formats it with the same
        // toString, so the output matches the other lines.
        tipBean.setPlay_tip(String.format("注册APP并试玩2分钟，\n即可解锁%1s元提现特权", reward));
        tipBean.setActive_name2(String.format("注册领%1s元提现特权", reward + ""));
        return tipBean;
    }


    /**
     * Returns null when the ad or its activity description is missing; otherwise it returns the
     * logo title, which may itself be empty.
     */
    private String getTitleFromAd(){
        if(adsObject == null || adsObject.getActivity_description() == null) return null;
        return adsObject.getActivity_description().getApp_logo_title();
    }
}
