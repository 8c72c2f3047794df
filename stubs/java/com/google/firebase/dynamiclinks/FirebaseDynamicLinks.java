// Stand-in for Firebase Dynamic Links (com.google.firebase.dynamiclinks), written for this project
// from its callers; not the library's code. The real library is not served by any registry this
// build can reach.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Entry point for making links. Short links are made on this machine: the code is taken from a
 * SHA-256 hash of the long link, so the same long link always gets the same code. No server is
 * asked.
 */
public class FirebaseDynamicLinks {

    /** Short code to the long link it stands for, in the order the codes were first made. */
    public static final Map<String, String> SHORT_LINKS = Collections.synchronizedMap(new LinkedHashMap<>());

    /** Length of a short code, made longer only when two long links would share one. */
    private static final int CODE_LENGTH = 8;

    private static final String CODE_CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    private static FirebaseDynamicLinks instance;

    private FirebaseDynamicLinks() {
    }

    public static synchronized FirebaseDynamicLinks getInstance() {
        if (instance == null) {
            instance = new FirebaseDynamicLinks();
        }
        return instance;
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder();
    }

    /**
     * A completed task with the deep link of a short link made here (its "link" parameter), or
     * with null for a link this machine did not make.
     */
    public Task<PendingDynamicLinkData> getDynamicLink(Uri shortLink) {
        String longLink = SHORT_LINKS.get(shortLink.getLastPathSegment());
        String link = longLink == null ? null : Uri.parse(longLink).getQueryParameter("link");
        return Tasks.forResult(link == null ? null : new PendingDynamicLinkData(Uri.parse(link)));
    }

    /** Test aid: forgets every short code made so far. */
    public static void reset() {
        SHORT_LINKS.clear();
    }

    /**
     * Returns the code of the long link, recording it in {@link #SHORT_LINKS} if it is new.
     */
    static String codeFor(String longLink) {
        // One code character per hash byte: 32 characters at most.
        StringBuilder chars = new StringBuilder();
        for (byte b : sha256(longLink)) {
            chars.append(CODE_CHARS.charAt((b & 0xff) % CODE_CHARS.length()));
        }
        String digits = chars.toString();
        synchronized (SHORT_LINKS) {
            for (int length = Math.min(CODE_LENGTH, digits.length()); length <= digits.length(); length++) {
                String code = digits.substring(0, length);
                String known = SHORT_LINKS.get(code);
                if (known == null) {
                    SHORT_LINKS.put(code, longLink);
                    return code;
                }
                if (known.equals(longLink)) {
                    return code;
                }
            }
        }
        throw new IllegalStateException("No free short code for " + longLink);
    }

    private static byte[] sha256(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            // Every Java and Android runtime ships SHA-256.
            throw new IllegalStateException(e);
        }
    }
}
