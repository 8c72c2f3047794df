// Stand-in for Firebase Dynamic Links (com.google.firebase.dynamiclinks), written for this project
// from its callers; not the library's code. The real library is not served by any registry this
// build can reach.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Holds the builders of a dynamic link.
 */
public final class DynamicLink {

    private DynamicLink() {
    }

    /**
     * Collects the parts of a link and shortens it. Made by
     * {@link FirebaseDynamicLinks#createDynamicLink()}.
     */
    public static final class Builder {

        private Uri link;
        private String domainUriPrefix;
        private AndroidParameters androidParameters;
        private IosParameters iosParameters;

        Builder() {
        }

        /** The deep link to open; it must be an http or https URL. */
        public Builder setLink(Uri link) {
            this.link = link;
            return this;
        }

        /** The short link domain, such as https://example.page.link; it must be http or https. */
        public Builder setDomainUriPrefix(String domainUriPrefix) {
            this.domainUriPrefix = domainUriPrefix;
            return this;
        }

        public Builder setAndroidParameters(AndroidParameters androidParameters) {
            this.androidParameters = androidParameters;
            return this;
        }

        public Builder setIosParameters(IosParameters iosParameters) {
            this.iosParameters = iosParameters;
            return this;
        }

        /**
         * Returns a task already complete: on success its short link is the domain prefix + "/" +
         * a code that stands for the long link (see FirebaseDynamicLinks.SHORT_LINKS). A missing
         * or non-http(s) link or prefix gives a failed task with an IllegalArgumentException.
         */
        public Task<ShortDynamicLink> buildShortDynamicLink() {
            try {
                String prefix = checkedPrefix();
                String longLink = longLink(prefix);
                Uri shortLink = Uri.parse(prefix + "/" + FirebaseDynamicLinks.codeFor(longLink));
                ShortDynamicLink result = () -> shortLink;
                return Tasks.forResult(result);
            } catch (IllegalArgumentException e) {
                return Tasks.forException(e);
            }
        }

        private String checkedPrefix() {
            if (domainUriPrefix == null || domainUriPrefix.trim().isEmpty()) {
                throw new IllegalArgumentException("Missing domain URI prefix.");
            }
            String prefix = domainUriPrefix.trim();
            while (prefix.endsWith("/")) {
                prefix = prefix.substring(0, prefix.length() - 1);
            }
            if (!isWebUrl(Uri.parse(prefix))) {
                throw new IllegalArgumentException("Domain URI prefix is not an http(s) URL: " + domainUriPrefix);
            }
            return prefix;
        }

        /** The full link the short one stands for: prefix plus every part as a query parameter. */
        private String longLink(String prefix) {
            if (link == null) {
                throw new IllegalArgumentException("Missing link.");
            }
            if (!isWebUrl(link)) {
                throw new IllegalArgumentException("Link is not an http(s) URL: " + link);
            }
            StringBuilder out = new StringBuilder(prefix).append("/?");
            appendParam(out, "link", link);
            if (androidParameters != null) {
                appendParam(out, "apn", androidParameters.packageName);
                appendParam(out, "afl", androidParameters.fallbackUrl);
            }
            if (iosParameters != null) {
                appendParam(out, "ibi", iosParameters.bundleId);
                appendParam(out, "isi", iosParameters.appStoreId);
                appendParam(out, "ifl", iosParameters.fallbackUrl);
            }
            return out.toString();
        }

        private static void appendParam(StringBuilder out, String name, Object value) {
            if (value == null) {
                return;
            }
            if (out.charAt(out.length() - 1) != '?') {
                out.append('&');
            }
            out.append(name).append('=').append(Uri.encode(value.toString()));
        }

        private static boolean isWebUrl(Uri uri) {
            String scheme = uri.getScheme();
            String host = uri.getHost();
            return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                    && host != null && !host.isEmpty();
        }
    }

    /** How the link behaves on Android. */
    public static final class AndroidParameters {

        final String packageName;
        final Uri fallbackUrl;

        private AndroidParameters(String packageName, Uri fallbackUrl) {
            this.packageName = packageName;
            this.fallbackUrl = fallbackUrl;
        }

        public static final class Builder {

            private final String packageName;
            private Uri fallbackUrl;

            public Builder(String packageName) {
                this.packageName = packageName;
            }

            /** Page to open where the app is not installed. */
            public Builder setFallbackUrl(Uri fallbackUrl) {
                this.fallbackUrl = fallbackUrl;
                return this;
            }

            public AndroidParameters build() {
                return new AndroidParameters(packageName, fallbackUrl);
            }
        }
    }

    /** How the link behaves on iOS. */
    public static final class IosParameters {

        final String bundleId;
        final String appStoreId;
        final Uri fallbackUrl;

        private IosParameters(String bundleId, String appStoreId, Uri fallbackUrl) {
            this.bundleId = bundleId;
            this.appStoreId = appStoreId;
            this.fallbackUrl = fallbackUrl;
        }

        public static final class Builder {

            private final String bundleId;
            private String appStoreId;
            private Uri fallbackUrl;

            public Builder(String bundleId) {
                this.bundleId = bundleId;
            }

            /** App Store id to open where the app is not installed. */
            public Builder setAppStoreId(String appStoreId) {
                this.appStoreId = appStoreId;
                return this;
            }

            /** Page to open where the app is not installed. */
            public Builder setFallbackUrl(Uri fallbackUrl) {
                this.fallbackUrl = fallbackUrl;
                return this;
            }

            public IosParameters build() {
                return new IosParameters(bundleId, appStoreId, fallbackUrl);
            }
        }
    }
}
