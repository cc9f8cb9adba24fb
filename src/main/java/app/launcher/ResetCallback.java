package app.launcher;

/**
 * Callback that clears owner.adSlot.current in g and j; the other two hooks do nothing.
 */
public final class ResetCallback extends j1.f_2 {
    public final HomeCallbackHolder owner;

    public ResetCallback(HomeCallbackHolder owner) {
        this.owner = owner;
    }

    public final void f() {
    }

    public final void g() {
        this.owner.adSlot.current = null;
    }

    public final void h() {
    }

    public final void j() {
        this.owner.adSlot.current = null;
    }
}
