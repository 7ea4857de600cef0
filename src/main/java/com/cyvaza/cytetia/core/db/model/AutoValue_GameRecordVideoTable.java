/*
 * Implements GameRecordVideoTable as an immutable value: the constructor stores ten final fields
 * once, and the overridden accessors return them. video_path is the only reference field that is
 * required, and the constructor rejects null for it. url, is_appeal, is_pk, ras_id and rar_id may
 * each be null. equals compares the fields against any GameRecordVideoTable through its accessors,
 * and hashCode mixes the same fields, so two equal objects always hash alike.
 */
package com.cyvaza.cytetia.core.db.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * The class is final, so no subclass can change how its value-based equals and hashCode behave.
 */
final class AutoValue_GameRecordVideoTable extends GameRecordVideoTable {

  private final long _id;
  private final long game_id;
  private final long game_time;
  private final String video_path;
  private final String url;
  private final long game_result;
  private final Boolean is_appeal;
  private final Boolean is_pk;
  private final Integer ras_id;
  private final Integer rar_id;

  AutoValue_GameRecordVideoTable(
      long _id,
      long game_id,
      long game_time,
      String video_path,
      @Nullable String url,
      long game_result,
      @Nullable Boolean is_appeal,
      @Nullable Boolean is_pk,
      @Nullable Integer ras_id,
      @Nullable Integer rar_id) {
    this._id = _id;
    this.game_id = game_id;
    this.game_time = game_time;
    // Failing fast here means equals and hashCode can call video_path.equals and
    // video_path.hashCode without first checking for null.
    if (video_path == null) {
      throw new NullPointerException("Null video_path");
    }
    this.video_path = video_path;
    this.url = url;
    this.game_result = game_result;
    this.is_appeal = is_appeal;
    this.is_pk = is_pk;
    this.ras_id = ras_id;
    this.rar_id = rar_id;
  }

  @Override
  public long _id() {
    return _id;
  }

  @Override
  public long game_id() {
    return game_id;
  }

  @Override
  public long game_time() {
    return game_time;
  }

  @NonNull
  @Override
  public String video_path() {
    return video_path;
  }

  @Nullable
  @Override
  public String url() {
    return url;
  }

  @Override
  public long game_result() {
    return game_result;
  }

  @Nullable
  @Override
  public Boolean is_appeal() {
    return is_appeal;
  }

  @Nullable
  @Override
  public Boolean is_pk() {
    return is_pk;
  }

  @Nullable
  @Override
  public Integer ras_id() {
    return ras_id;
  }

  @Nullable
  @Override
  public Integer rar_id() {
    return rar_id;
  }

  @Override
  public String toString() {
    // Lists every field by name, and any null field is printed as the text "null".
    return "GameRecordVideoTable{"
        + "_id=" + _id
        + ", game_id=" + game_id
        + ", game_time=" + game_time
        + ", video_path=" + video_path
        + ", url=" + url
        + ", game_result=" + game_result
        + ", is_appeal=" + is_appeal
        + ", is_pk=" + is_pk
        + ", ras_id=" + ras_id
        + ", rar_id=" + rar_id
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Testing instanceof against the abstract type means any GameRecordVideoTable with the same
    // values is equal, whatever its concrete class. A null o fails this test, so equals returns
    // false.
    if (o instanceof GameRecordVideoTable) {
      GameRecordVideoTable that = (GameRecordVideoTable) o;
      // Long fields are compared with ==, and each nullable field counts as equal when both sides
      // are null.
      return (this._id == that._id())
           && (this.game_id == that.game_id())
           && (this.game_time == that.game_time())
           && (this.video_path.equals(that.video_path()))
           && ((this.url == null) ? (that.url() == null) : this.url.equals(that.url()))
           && (this.game_result == that.game_result())
           && ((this.is_appeal == null) ? (that.is_appeal() == null) : this.is_appeal.equals(that.is_appeal()))
           && ((this.is_pk == null) ? (that.is_pk() == null) : this.is_pk.equals(that.is_pk()))
           && ((this.ras_id == null) ? (that.ras_id() == null) : this.ras_id.equals(that.ras_id()))
           && ((this.rar_id == null) ? (that.rar_id() == null) : this.rar_id.equals(that.rar_id()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // h starts at 1, and before each field it is multiplied by 1000003 and then XORed with that
    // field's hash. Because of this, moving the same values to different fields gives a different
    // result.
    int h = 1;
    h *= 1000003;
    // The compound ^= narrows the long to its low 32 bits. For example, _id = 0x100000001 gives 1
    // ^ 0x100000001 = 0x100000000, whose low 32 bits are 0.
    h ^= (_id >>> 32) ^ _id;
    h *= 1000003;
    h ^= (game_id >>> 32) ^ game_id;
    h *= 1000003;
    h ^= (game_time >>> 32) ^ game_time;
    h *= 1000003;
    h ^= video_path.hashCode();
    h *= 1000003;
    // A null field adds 0, which matches equals treating two nulls as equal.
    h ^= (url == null) ? 0 : url.hashCode();
    h *= 1000003;
    h ^= (game_result >>> 32) ^ game_result;
    h *= 1000003;
    h ^= (is_appeal == null) ? 0 : is_appeal.hashCode();
    h *= 1000003;
    h ^= (is_pk == null) ? 0 : is_pk.hashCode();
    h *= 1000003;
    h ^= (ras_id == null) ? 0 : ras_id.hashCode();
    h *= 1000003;
    h ^= (rar_id == null) ? 0 : rar_id.hashCode();
    return h;
  }

}
