/*
 * Stand-in for the shop's servers, written for this project's tests.
 * It is not the shop's code and does not reproduce the real servers.
 */
package com.torlanix.stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Shop data read from shop-data.json plus the in-memory state the endpoints change. */
public final class ShopState {

    /** A member as listed in the data file. */
    public static final class Member {
        public String account;
        public String password;
        public String guid;
        public long memberCardId;
        public String name;
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    private final JsonObject data;
    private final long shopId;
    private final List<Member> members;
    private final Map<String, Member> sessions = new LinkedHashMap<>();
    private final Map<String, String> pushTokens = new LinkedHashMap<>();
    /** Coupons taken, exchanged and used by members, and their points (coupons area). */
    final CouponEndpoints.State coupons;

    private ShopState(JsonObject data) {
        this.data = data;
        this.shopId = data.get("shopId").getAsLong();
        Member[] listed = data.has("members")
                ? new Gson().fromJson(data.get("members"), Member[].class)
                : new Member[0];
        this.members = List.of(listed);
        this.coupons = new CouponEndpoints.State(data.getAsJsonObject("coupons"));
    }

    /** Reads the data file. */
    public static ShopState load(Path file) throws IOException {
        try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return new ShopState(new Gson().fromJson(in, JsonObject.class));
        }
    }

    /** Shop id from the data file. */
    public long shopId() {
        return shopId;
    }

    /** Copy of a top-level section of the data file (e.g. "coupons"), or null; for later endpoints. */
    public JsonElement section(String name) {
        JsonElement value = data.get(name);
        return value == null ? null : value.deepCopy();
    }

    /** Member with this account and password, or null. */
    public Member findMember(String account, String password) {
        for (Member m : members) {
            if (m.account.equals(account) && m.password.equals(password)) {
                return m;
            }
        }
        return null;
    }

    /** Starts a session for the member and returns its new random token. */
    public synchronized String openSession(Member member) {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        String token = HexFormat.of().formatHex(bytes);
        sessions.put(token, member);
        return token;
    }

    /** Member of a live session, or null. */
    public synchronized Member sessionMember(String token) {
        return token == null ? null : sessions.get(token);
    }

    /** Stores a member's push token, replacing any earlier one. */
    public synchronized void storePushToken(String guid, String token) {
        pushTokens.put(guid, token);
    }

    /** Member guid to push token, as a snapshot. */
    public synchronized Map<String, String> pushTokens() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(pushTokens));
    }

    /** Members from the data file. */
    public List<Member> members() {
        return new ArrayList<>(members);
    }
}
