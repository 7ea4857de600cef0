/*
 * Describes a single record of many plain int and String fields, with referenced DollInfoEntity,
 * SocketIpEntity and ExpressStatusBean objects and a GameCamera list. The constructor prepares a
 * one-camera placeholder list, and getDcaIdLists hands out that placeholder whenever the real
 * camera list is empty. Callers can therefore iterate the result without their own emptiness
 * check. All other accessors store and return values unchanged.
 */
package com.cyvaza.cytetia.core.bo;

import com.cyvaza.cytetia.core.bo.game.GameCamera;
import com.cyvaza.cytetia.core.bo.socket.SocketIpEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.ListUtils;

public class WawaEntity implements Serializable {

    /**
     * These three status codes are plain constants; setStatus and the status field are not checked
     * against them here, so any int may be stored.
     */
    public static final int STATUS_ERROR = 0;
    public static final int STATUS_IDLE = 1;
    public static final int STATUS_USAGING = 2;

    private int dcrId;
    private int endTime;
    private int uId;
    private int videoSize;
    private int videoTime;
    private String videoUrl;
    private String desc;
    private int dollId;
    private int withTime;
    private int withType;
    private int extMoney;
    private int gameTime;
    private int isOnline;
    private DollInfoEntity dollInfo;
    private SocketIpEntity socket;
    private int isOnlineTime;
    private int status;
    private String videoImageUrl;
    private int isEnable;
    private int dcaIda;
    private int dcaIdb;

    private int statusTime;
    private int dmId;
    private String dcrCode;
    private int maxDayNum;
    /**
     * Raw camera list as set by setDcaIdLists. It may be null or empty, and reads should go
     * through getDcaIdLists to get the placeholder fallback.
     */
    private List<GameCamera> dcaIdLists;
    private int firstTime;
    private int currDayNum;
    private ExpressStatusBean expressStatus;

    /**
     * Per-instance fallback list built once in the constructor and returned by reference. A caller
     * that adds to or edits it changes what later calls to getDcaIdLists return on this object.
     */
    private List<GameCamera> mDefualtList;

    // 构造一个空的相机进行默认占位
    public WawaEntity() {
        // The placeholder camera has only its dcaId set, to -1; every other GameCamera field keeps
        // whatever GameCamera's no-argument constructor gives it.
        GameCamera nullCamera = new GameCamera();
        nullCamera.setDcaId(-1);
        mDefualtList = new ArrayList<GameCamera>();
        mDefualtList.add(nullCamera);
    }

    public int getCurrDayNum() {
        return currDayNum;
    }

    public List<GameCamera> getDcaIdLists() {
        // Falls back to mDefualtList when ListUtils.isEmpty reports dcaIdLists empty. For example,
        // an empty list returns the single -1 camera, while a list of two cameras is returned as
        // that same list object, not a copy.
        return ListUtils.isEmpty(dcaIdLists) ? mDefualtList : dcaIdLists;
    }

    public int getDcaIda() {
        return dcaIda;
    }

    public int getDcaIdb() {
        return dcaIdb;
    }

    public String getDcrCode() {
        return dcrCode;
    }

    public int getDcrId() {
        return dcrId;
    }

    public String getDesc() {
        return desc;
    }

    public int getDmId() {
        return dmId;
    }

    public int getDollId() {
        return dollId;
    }

    public DollInfoEntity getDollInfo() {
        return dollInfo;
    }

    public int getEndTime() {
        return endTime;
    }

    public ExpressStatusBean getExpressStatus() {
        return expressStatus;
    }

    public int getExtMoney() {
        return extMoney;
    }

    public int getFirstTime() {
        return firstTime;
    }

    public int getGameTime() {
        return gameTime;
    }

    public int getIsEnable() {
        return isEnable;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public int getIsOnlineTime() {
        return isOnlineTime;
    }

    public int getMaxDayNum() {
        return maxDayNum;
    }

    public SocketIpEntity getSocket() {
        return socket;
    }

    public int getStatus() {
        return status;
    }

    public int getStatusTime() {
        return statusTime;
    }

    public int getUId() {
        return uId;
    }

    public String getVideoImageUrl() {
        return videoImageUrl;
    }

    public int getVideoSize() {
        return videoSize;
    }

    public int getVideoTime() {
        return videoTime;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getWithTime() {
        return withTime;
    }

    public int getWithType() {
        return withType;
    }

    public void setCurrDayNum(int currDayNum) {
        this.currDayNum = currDayNum;
    }

    /**
     * Stores the given reference as is. Passing an empty list makes getDcaIdLists return the
     * placeholder instead, and later changes to the caller's list show through.
     */
    public void setDcaIdLists(List<GameCamera> dcaIdLists) {
        this.dcaIdLists = dcaIdLists;
    }

    public void setDcaIda(int dcaIda) {
        this.dcaIda = dcaIda;
    }

    public void setDcaIdb(int dcaIdb) {
        this.dcaIdb = dcaIdb;
    }

    public void setDcrCode(String dcrCode) {
        this.dcrCode = dcrCode;
    }

    public void setDcrId(int dcrId) {
        this.dcrId = dcrId;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDmId(int dmId) {
        this.dmId = dmId;
    }

    public void setDollId(int dollId) {
        this.dollId = dollId;
    }

    public void setDollInfo(DollInfoEntity dollInfo) {
        this.dollInfo = dollInfo;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setExpressStatus(ExpressStatusBean expressStatus) {
        this.expressStatus = expressStatus;
    }

    public void setExtMoney(int extMoney) {
        this.extMoney = extMoney;
    }

    public void setFirstTime(int firstTime) {
        this.firstTime = firstTime;
    }

    public void setGameTime(int gameTime) {
        this.gameTime = gameTime;
    }

    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    public void setIsOnlineTime(int isOnlineTime) {
        this.isOnlineTime = isOnlineTime;
    }

    public void setMaxDayNum(int maxDayNum) {
        this.maxDayNum = maxDayNum;
    }

    public void setSocket(SocketIpEntity socket) {
        this.socket = socket;
    }

    /**
     * Any int is accepted, including values other than STATUS_ERROR, STATUS_IDLE and
     * STATUS_USAGING.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusTime(int statusTime) {
        this.statusTime = statusTime;
    }

    public void setUId(int uId) {
        this.uId = uId;
    }

    public void setVideoImageUrl(String videoImageUrl) {
        this.videoImageUrl = videoImageUrl;
    }

    public void setVideoSize(int videoSize) {
        this.videoSize = videoSize;
    }

    public void setVideoTime(int videoTime) {
        this.videoTime = videoTime;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setWithTime(int withTime) {
        this.withTime = withTime;
    }

    public void setWithType(int withType) {
        this.withType = withType;
    }
}
