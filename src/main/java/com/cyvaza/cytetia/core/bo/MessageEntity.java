/*
 * Describes one message: its id, time, read and favorite flags, text, sender name and type, the
 * recipient's phone, area code, name and user info, plus avatar, emoticon and share data. Identity
 * rests on cId alone, since equals and hashCode both ignore every other field. A set or map
 * therefore keeps one entry per message id, even when two copies differ in text or read state.
 */
package com.cyvaza.cytetia.core.bo;

public class MessageEntity {
    /**
     * Distinct integer codes from 1 to 3, named for sending by ID, by phone and on the web.
     */
    public static final int SEND_TYPE_ID = 1;
    public static final int SEND_TYPE_PHONE = 2;
    public static final int SEND_TYPE_WEB = 3;

    private String avatarColor;
    private String avatarIndex;
    private int cId; // 消息ID
    private EmotionInfo emoticonInfo;
    private int firstTime; // 时间
    private int isFavorites; // 是否收藏
    private int isRead; // 是否已读
    /**
     * A long holds numbers past the int limit of 2147483647, such as eleven-digit phone numbers;
     * the area code is kept apart in recvPhoneCode.
     */
    private long recvPhone; // 获赠手机号
    private int recvPhoneCode; // 获赠手机号区域号
    private String recvPhoneName; // 获赠人姓名
    private String sendName; // 赠人姓名
    private int sendType; // 赠人类型
    private ShareInfoEntity shareInfo;
    private String text;
    private UserInfoEntity uIdRecvUserInfo; // 获赠人用户信息

    /**
     * Equal only for the same class and the same cId; text, flags and all other fields are not
     * compared, so an updated copy of a message equals the older one.
     */
    @Override
    public boolean equals(Object o) {
        return this == o || o != null && getClass() == o.getClass() && cId == ((MessageEntity) o).cId;

    }

    public String getAvatarColor() {
        return avatarColor;
    }

    public String getAvatarIndex() {
        return avatarIndex;
    }

    /**
     * getCId and getcId both return cId, and setCId and setcId both write it, so either spelling
     * reaches the same field.
     */
    public int getCId() {
        return cId;
    }

    public EmotionInfo getEmoticonInfo() {
        return emoticonInfo;
    }

    public int getFirstTime() {
        return firstTime;
    }

    public int getIsFavorites() {
        return isFavorites;
    }

    public int getIsRead() {
        return isRead;
    }

    public long getRecvPhone() {
        return recvPhone;
    }

    public int getRecvPhoneCode() {
        return recvPhoneCode;
    }

    public String getRecvPhoneName() {
        return recvPhoneName;
    }

    public String getSendName() {
        return sendName;
    }

    public int getSendType() {
        return sendType;
    }

    public ShareInfoEntity getShareInfo() {
        return shareInfo;
    }

    public String getText() {
        return text;
    }

    public int getcId() {
        return cId;
    }

    public UserInfoEntity getuIdRecvUserInfo() {
        return uIdRecvUserInfo;
    }

    /**
     * Returns cId unchanged, which keeps it consistent with equals; for example every message with
     * cId 42 hashes to 42, whatever else it holds.
     */
    @Override
    public int hashCode() {
        return cId;
    }

    public void setAvatarColor(String avatarColor) {
        this.avatarColor = avatarColor;
    }

    public void setAvatarIndex(String avatarIndex) {
        this.avatarIndex = avatarIndex;
    }

    public void setCId(int cId) {
        this.cId = cId;
    }

    public void setEmoticonInfo(EmotionInfo emoticonInfo) {
        this.emoticonInfo = emoticonInfo;
    }

    public void setFirstTime(int firstTime) {
        this.firstTime = firstTime;
    }

    public void setIsFavorites(int isFavorites) {
        this.isFavorites = isFavorites;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public void setRecvPhone(long recvPhone) {
        this.recvPhone = recvPhone;
    }

    public void setRecvPhoneCode(int recvPhoneCode) {
        this.recvPhoneCode = recvPhoneCode;
    }

    public void setRecvPhoneName(String recvPhoneName) {
        this.recvPhoneName = recvPhoneName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

    public void setShareInfo(ShareInfoEntity shareInfo) {
        this.shareInfo = shareInfo;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setcId(int cId) {
        this.cId = cId;
    }

    public void setuIdRecvUserInfo(UserInfoEntity uIdRecvUserInfo) {
        this.uIdRecvUserInfo = uIdRecvUserInfo;
    }
}
