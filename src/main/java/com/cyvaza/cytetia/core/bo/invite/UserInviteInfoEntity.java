/*
 * Serializable bundle of invite titles and tips, an invite code, an image URL, a nested
 * InviteStateEntity and an in-memory Bitmap. Every field except the bitmap goes through Java
 * serialization. InviteStateEntity is itself Serializable, so the nested status is written along
 * with it. After an instance is deserialized, the bitmap has to be supplied again with setBitmap.
 */
package com.cyvaza.cytetia.core.bo.invite;

import android.graphics.Bitmap;

import java.io.Serializable;

public class UserInviteInfoEntity implements Serializable {

    /**
     * Transient, so Java serialization skips it and it reads back as null after deserialization;
     * callers of getBitmap must handle null.
     */
    private transient Bitmap bitmap;

    private String inviteBeTips;

    private String inviteBeTitle;

    private String inviteCode;

    private String inviteImageUrl;

    /**
     * Null until setInviteStatus is called. The nested object has its own inviteCode field,
     * separate from the inviteCode held here, and nothing keeps the two in step.
     */
    private InviteStateEntity inviteStatus;

    private String inviteTips;

    private String inviteTitle;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getInviteBeTips() {
        return inviteBeTips;
    }

    public String getInviteBeTitle() {
        return inviteBeTitle;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getInviteImageUrl() {
        return inviteImageUrl;
    }

    public InviteStateEntity getInviteStatus() {
        return inviteStatus;
    }

    public String getInviteTips() {
        return inviteTips;
    }

    public String getInviteTitle() {
        return inviteTitle;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setInviteBeTips(String inviteBeTips) {
        this.inviteBeTips = inviteBeTips;
    }

    public void setInviteBeTitle(String inviteBeTitle) {
        this.inviteBeTitle = inviteBeTitle;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setInviteImageUrl(String inviteImageUrl) {
        this.inviteImageUrl = inviteImageUrl;
    }

    public void setInviteStatus(InviteStateEntity inviteStatus) {
        this.inviteStatus = inviteStatus;
    }

    public void setInviteTips(String inviteTips) {
        this.inviteTips = inviteTips;
    }

    public void setInviteTitle(String inviteTitle) {
        this.inviteTitle = inviteTitle;
    }
}
