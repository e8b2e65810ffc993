/*
 * Shows a fixed description of the application in English and Arabic, each text set into its own
 * view when the screen is created. Both texts are coded in the class rather than read from
 * resources, so both languages appear whatever the device or app locale.
 */
package com.tellevia.moh.android;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class ApplicationAbout extends Activity {

    private String strEn = "Contact center application for smart phones is a service that makes it on the user's access in terms of recording and documenting inquiries, suggestion, notification and complaints and follow-up via smart phones at any time and any place. The application is available for Android and IOS.";
    private String strAr = "تطبيق مركز الاتصال للهواتف الذكية هو عبارة عن خدمة تسهل على المستخدم الدخول على خدمات مركز الاتصال من حيث تسجيل و توثيق الاستفسارات و المقترحات و البلاغات و الشكاوى و متابعتها عبر الهواتف الذكية في أي وقت وأي مكان و التطبيق متوفر لنظام الأندرويد و IOS";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_application_about);

        txtEnglish = (TextView) findViewById(R.id.app_english);
        txtAbabic = (TextView) findViewById(R.id.app_arabic);


        txtEnglish.setText(strEn);

        txtAbabic.setText(strAr);

    }

    /**
     * Bound in onCreate after setContentView.
     */
    TextView txtEnglish, txtAbabic;
}
