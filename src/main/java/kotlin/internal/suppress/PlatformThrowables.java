package kotlin.internal.suppress;

import platform.BaseThrowables;

public class PlatformThrowables extends BaseThrowables {
    @Override // platform.BaseThrowables
    public final void addSuppressed(Throwable cause, Throwable exception) {
        // A null sdkInt skips the version check, so the native addSuppressed is used.
        Integer num = SdkVersion.sdkInt;
        // Platforms below API 19 fall back to the base implementation.
        if (num != null && num.intValue() < 19) {
            super.addSuppressed(cause, exception);
        } else {
            cause.addSuppressed(exception);
        }
    }
}
