/*
 * Checks the texts DefaultTips builds for several type codes. Robolectric supplies the Android
 * application label, and it is also used because the payment tip is a styled Spanned. The payment
 * case runs both with no ad and with ad JSON parsed into AdsObject.
 */
package com.elvenor.advlib.__remote__.ui.incite.specialcashtask.tis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.UnderlineSpan;

import com.elvenor.advlib.__remote__.core.proto.response.AdsObject;
import com.elvenor.advlib.__remote__.utils.JSONPaser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DefaultTipsTest {
    /**
     * A null adJson skips setAdsObject, so the no-ad fallback is what gets built.
     */
    private static TipsInterface payment(String adJson) {
        DefaultTips tips = new DefaultTips("Shop", 2.9, 2);
        if (adJson != null) {
            tips.setAdsObject(JSONPaser.parseObject(adJson, AdsObject.class));
        }
        return tips.getDefaultInciteTipBean();
    }

    @Test
    public void registerReadAndOtherTypesGiveTheirTexts() {
        TipsInterface regist = new DefaultTips("Reader", 1.5, 1).getDefaultInciteTipBean();
        assertEquals("注册领1.5元提现特权", regist.getTitle_tip());
        assertEquals("Reader", regist.getPkgname());

        TipsInterface read = new DefaultTips("Reader", 1.5, 3).getDefaultInciteTipBean();
        String label = RuntimeEnvironment.getApplication().getApplicationInfo()
                .loadLabel(RuntimeEnvironment.getApplication().getPackageManager()).toString();
        // The label is read from the running application, so this check holds whatever label the
        // test app has.
        assertTrue(read.getActiveRuleContent().contains("请选择" + label + "安装"));

        // Type 9 is expected to give 0.3 even though 1.5 is passed.
        assertEquals("激活0.3元提现特权", new DefaultTips("Reader", 1.5, 9).getDefaultInciteTipBean().getTitle_tip());
    }

    @Test
    public void paymentTitleComesFromAdOrFallbackAndTipUnderlinesItsEnd() {
        TipsInterface noAd = payment(null);
        assertEquals("1分钱下单提2元", noAd.getTitle_tip());
        Spanned tip = (Spanned) noAd.getDownload_tip();
        // Exactly one underline span is expected, and it must cover 点此查看.
        UnderlineSpan[] spans = tip.getSpans(0, tip.length(), UnderlineSpan.class);
        assertEquals(1, spans.length);
        assertEquals("点此查看", tip.subSequence(tip.getSpanStart(spans[0]), tip.getSpanEnd(spans[0])).toString());

        // Both payloads carry the same exp_features entry. When an app_logo_title is present it
        // becomes the title; an empty activity_description gives a different fallback than having
        // no ad.
        assertEquals("Shop Now", payment("{\"activity_description\":{\"app_logo_title\":\"Shop Now\"},\"exp_features\":[\"578062\"]}").getTitle_tip());
        assertEquals("限时秒杀提现2元", payment("{\"activity_description\":{},\"exp_features\":[\"578062\"]}").getTitle_tip());
    }
}
