package com.nortalia.win11launcher.computerlauncher.Lotusinfotech_Dark_Launcher;

public final class Lotusinfotech_Dark_FingerPrintActivity$InterstitialListener$RetryTask implements Runnable {

    public final Lotusinfotech_Dark_FingerPrintActivity$InterstitialListener this$1;

    public Lotusinfotech_Dark_FingerPrintActivity$InterstitialListener$RetryTask(Lotusinfotech_Dark_FingerPrintActivity$InterstitialListener listener) {
        this$1 = listener;
    }

    @Override
    public final void run() {
        // Runs two seconds after an ad error, so the user moves on even when no interstitial is
        // shown.
        this$1.this$0.proceed(this$1.val$activity);
        // Dismissed after proceed, so the dialog stays up while the next screen is started.
        this$1.this$0.loadingDialog.dismiss();
    }
}
