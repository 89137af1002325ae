/*
 * Room row for table profile: one portal login setup with a name, MAC address, portal URL, a
 * session token and two optional device ids, each with its own send flag. Neither constructor sets
 * the token, so it starts null and is filled later through setToken, which is also how Room
 * restores it. equalsIgnoreId compares two profiles on everything but the generated id and the
 * token.
 */
package com.zalvilin.app.db.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.util.Objects;
import java.util.Optional;

@Entity(tableName = "profile")
public class ProfileEntity {

    @PrimaryKey(autoGenerate = true)
    private long id;

    @ColumnInfo(name = "name")
    private String name;
    @ColumnInfo(name = "mac_address")
    private String macAddress;
    @ColumnInfo(name = "stalker_url")
    private String stalkerUrl;

    /**
     * Stored under send_device_id_1 as 0 or 1; it pairs with deviceId1.
     */
    @ColumnInfo(name = "send_device_id_1", typeAffinity = ColumnInfo.INTEGER)
    private boolean sendDeviceId;
    @ColumnInfo(name = "device_id_1")
    private String deviceId1;

    @ColumnInfo(name = "send_device_id_2", typeAffinity = ColumnInfo.INTEGER)
    private boolean sendDeviceId2;
    @ColumnInfo(name = "device_id_2")
    private String deviceId2;

    @ColumnInfo(name = "token")
    private String token;

    /**
     * Room's constructor: passes every column but id and token to the other constructor, then sets
     * the id.
     */
    public ProfileEntity(long id, String name, String macAddress, String stalkerUrl,
                         boolean sendDeviceId, String deviceId1,
                         boolean sendDeviceId2, String deviceId2) {
        this(name, macAddress, stalkerUrl, sendDeviceId, deviceId1, sendDeviceId2, deviceId2);
        this.id = id;
    }

    /**
     * For new profiles: id stays 0 so the insert assigns one, and token stays null.
     */
    @Ignore
    public ProfileEntity(String name, String macAddress, String stalkerUrl, boolean sendDeviceId, String deviceId1, boolean sendDeviceId2, String deviceId2) {
        this.name = name;
        this.macAddress = macAddress;
        this.stalkerUrl = stalkerUrl;
        this.sendDeviceId = sendDeviceId;
        this.deviceId1 = deviceId1;
        this.sendDeviceId2 = sendDeviceId2;
        this.deviceId2 = deviceId2;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getStalkerUrl() {
        return stalkerUrl;
    }

    public void setStalkerUrl(String stalkerUrl) {
        this.stalkerUrl = stalkerUrl;
    }

    /**
     * An empty Optional while no token is set, for example right after either constructor.
     */
    public Optional<String> getTokenOptional() {
        return Optional.ofNullable(token);
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isSendDeviceId() {
        return sendDeviceId;
    }

    public void setSendDeviceId(boolean sendDeviceId) {
        this.sendDeviceId = sendDeviceId;
    }

    public String getDeviceId1() {
        return deviceId1;
    }

    public void setDeviceId1(String deviceId1) {
        this.deviceId1 = deviceId1;
    }

    public boolean isSendDeviceId2() {
        return sendDeviceId2;
    }

    public void setSendDeviceId2(boolean sendDeviceId2) {
        this.sendDeviceId2 = sendDeviceId2;
    }

    public String getDeviceId2() {
        return deviceId2;
    }

    public void setDeviceId2(String deviceId2) {
        this.deviceId2 = deviceId2;
    }

    /**
     * True for the same instance; false for null or a different runtime class. name, macAddress
     * and stalkerUrl are compared with this object's equals, so on this side they must be non-null
     * or a NullPointerException is thrown. The device ids use Objects.equals and may be null on
     * either side. id and token are ignored, so a stored profile with id 5 equals a new one with
     * id 0 and the same settings.
     */
    public boolean equalsIgnoreId(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ProfileEntity that = (ProfileEntity) o;
        if (!name.equals(that.name)) return false;
        if (!macAddress.equals(that.macAddress)) return false;
        if (!Objects.equals(this.deviceId1, that.deviceId1)) return false;
        if (!Objects.equals(this.deviceId2, that.deviceId2)) return false;
        if (sendDeviceId != that.sendDeviceId) return false;
        if (sendDeviceId2 != that.sendDeviceId2) return false;
        return stalkerUrl.equals(that.stalkerUrl);
    }

}
