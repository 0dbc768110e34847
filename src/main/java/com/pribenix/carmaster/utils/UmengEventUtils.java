/*
 * Holds the analytics event ids and sends them through MobclickAgent. A caller passes one of the
 * constants to onEventId, or adds a map of string attributes with onEventMap.
 */
package com.pribenix.carmaster.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * Analytics events through MobclickAgent; each event id is its constant's name.
 */
public class UmengEventUtils {
    /**
     * Each value equals its constant's name, and the value is the id that is sent. Changing a
     * value therefore records later events under a different id than earlier ones.
     */
    public static final String Home = "Home";
    public static final String OrderTrace = "OrderTrace";
    public static final String HelpCenter = "HelpCenter";
    public static final String MyInfo = "MyInfo";
    public static final String FindCar = "FindCar";
    public static final String FundBills = "FundBills";
    public static final String Coupons = "Coupons";
    public static final String BenefitActivities = "BenefitActivities";
    public static final String SelectABrandS = "SelectABrandS";
    public static final String SelectHotCar = "SelectHotCar";
    public static final String SelectHotBrand = "SelectHotBrand";
    public static final String SelectCarSeries = "SelectCarSeries";
    public static final String SelectCarModel = "SelectCarModel";
    public static final String ShowCarColor = "ShowCarColor";
    public static final String HelpOnclick = "HelpOnclick";
    public static final String ConsultQuestion = "ConsultQuestion";
    public static final String ConsultQuestionSubmit = "ConsultQuestionSubmit";
    public static final String OpinionsFeedbackSubmit = "OpinionsFeedbackSubmit";
    public static final String MyInformationDetail = "MyInformationDetail";
    public static final String ApplyCarMaster = "ApplyCarMaster";
    public static final String Forget_resetPassword = "Forget_resetPassword";
    public static final String Login = "Login";
    public static final String Help = "Help";
    public static final String MasterArea = "MasterArea";
    public static final String MasterBrand = "MasterBrand";
    public static final String AfterInputApply = "AfterInputApply";
    public static final String FinishResetPwd = "FinishResetPwd";
    public static final String QuitApplyCarMaster = "QuitApplyCarMaster";
    public static final String NotToSignOut = "NotToSignOut";
    public static final String YesToSignOut = "YesToSignOut";
    public static final String MyHeader = "MyHeader";
    public static final String SaveNameChange = "SaveNameChange";
    public static final String MGathering = "MGathering";
    public static final String MyAddress = "MyAddress";
    public static final String SignOut = "SignOut";
    public static final String CommitMyAddress = "CommitMyAddress";
    public static final String UploadIDCardPhoto = "UploadIDCardPhoto";
    public static final String CommitMyGathering = "CommitMyGathering";
    public static final String AgreeProtocol = "AgreeProtocol";

    /**
     * Records one occurrence of the event with no attributes.
     */
    public static void onEventId(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    /**
     * Records the event together with the map's key/value pairs as its attributes.
     */
    public static void onEventMap(Context context, String eventId, Map<String, String> map) {
        MobclickAgent.onEvent(context, eventId, map);
    }
}
