package app.launcher;

/**
 * Google interstitial callbacks. In both g and j the holder's reference is cleared, so a used ad
 * is not shown again.
 */
public final class AdCallbackAdapter extends j1.f_2 {
    public final SearchSettingAdOwner owner;

    @Override
    public final void f() {
    }

    @Override
    public final void h() {
    }

    @Override
    public final void g() {
        this.owner.adHolder.googleInterstitial = null;
    }

    @Override
    public final void j() {
        this.owner.adHolder.googleInterstitial = null;
    }

    public AdCallbackAdapter(SearchSettingAdOwner searchSettingAdOwner) {
        this.owner = searchSettingAdOwner;
    }
}
