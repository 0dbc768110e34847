/*
 * On each SMS broadcast, joins the bodies of every message part, so a code split across a
 * multipart SMS is still found. It then takes the first standalone run of 4 to 6 digits and posts
 * it as a VerificationCodeBean on EventBus. Nothing is posted when there is no match.
 */
package com.pribenix.carmaster.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import com.pribenix.carmaster.models.VerificationCodeBean;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import de.greenrobot.event.EventBus;

/**
 * 收到短信时取出其中 4-6 位的验证码并发出 VerificationCodeBean
 */
public class SmsReceiver extends BroadcastReceiver {

    /**
     * The lookarounds forbid a digit on either side, so longer numbers are not cut into a code.
     * "code 12345." matches 12345, "1234567" has no match, and "tel 12 3456" matches 3456.
     */
    private static final Pattern CODE = Pattern.compile("(?<!\\d)\\d{4,6}(?!\\d)");

    @Override
    public void onReceive(Context context, Intent intent) {
        StringBuilder body = new StringBuilder();
        for (SmsMessage message : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
            body.append(message.getMessageBody());
        }
        Matcher matcher = CODE.matcher(body);
        if (matcher.find()) {
            VerificationCodeBean bean = new VerificationCodeBean();
            bean.setCode(matcher.group());
            EventBus.getDefault().post(bean);
        }
    }
}
