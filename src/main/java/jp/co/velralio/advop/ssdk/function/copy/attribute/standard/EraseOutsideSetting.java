/*
 * Holds the four corner coordinates of the rectangle outside which the copy is erased, each kept
 * as a string. getValue turns them into a new key-to-string map, fromMap rebuilds an instance from
 * such a map, and getEraseOutsideSettingPointsMap retypes getValue's map to String values. The
 * static getSupportedValue maps a capability to the supported range of each coordinate under the
 * same keys. equals and hashCode both work on the four strings, so a setting that goes through
 * getValue and fromMap compares equal to the one it came from.
 */
package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.supported.MaxMinSupported;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.Capability;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * This class represents the settings of "Erase Outside".
 */
@SuppressWarnings({"serial", "unchecked"})
public final class EraseOutsideSetting implements CopyRequestAttribute {

  /**
   * Field name list of an JSON object
   */
  public static final String CATEGORY_NAME = "eraseOutsideSetting";
  // Keys shared by getValue, fromMap, getEraseOutsideSettingPointsMap and getSupportedValue, so a
  // map from one method feeds the others.
  public static final String KEY_ERASE_X1 = "eraseX1";
  public static final String KEY_ERASE_X2 = "eraseX2";
  public static final String KEY_ERASE_Y1 = "eraseY1";
  public static final String KEY_ERASE_Y2 = "eraseY2";

  /**
   * All four coordinates start at "0" rather than null, so a fresh instance already puts all four
   * keys into getValue.
   */
  private String eraseX1 = "0";
  private String eraseX2 = "0";
  private String eraseY1 = "0";
  private String eraseY2 = "0";

  /**
   * {@inheritDoc}
   * @see jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute#getCategory()
   */
  @Override
  public Class<?> getCategory() {
    return EraseOutsideSetting.class;
  }

  /**
   * {@inheritDoc}
   * <p>
   * Returns string value of CATEGORY_NAME constant 
   * </p>
   * @see jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute#getName()
   */
  @Override
  public String getName() {
    return CATEGORY_NAME;
  }

  /**
   * {@inheritDoc}<p>
   * Returns a map object that has keys:"eraseX1","eraseX2","eraseY1","eraseY2" and values of this class
   * </p> 
   * @see jp.co.velralio.advop.ssdk.function.copy.attribute.CopyAttribute#getValue()
   */
  @Override
  public Object getValue() {
    // These null checks only matter once a setter has stored null, which then drops that key from
    // the map.
    Map<String, Object> returnObject = new HashMap<>();
    if(eraseX1 != null){
      returnObject.put(KEY_ERASE_X1, eraseX1);
    }
    if(eraseX2 != null){
      returnObject.put(KEY_ERASE_X2, eraseX2);
    }
    if(eraseY1 != null){
      returnObject.put(KEY_ERASE_Y1, eraseY1);
    }
    if(eraseY2 != null){
      returnObject.put(KEY_ERASE_Y2, eraseY2);
    }
    // A new map on each call, so callers may change it without touching this object; after
    // setEraseX1(null) on a fresh instance it holds three entries, each "0".
    return returnObject;
  }

  /**
   * NOT Support
   * <p>
   * Only implemented because this class implements CopyRequestAttribute interface 
   * </p>
   * {@inheritDoc}
   * @see jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute#applyToJobSetting(jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting)
   */
  @Override
  public void applyToJobSetting(JobSetting jobSetting) {
    /* do nothing */
  }

  /**
   * {@inheritDoc}
   * @see jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute#cloneAttribute()
   */
  @Override
  public CopyRequestAttribute cloneAttribute() {
    try {
      // All fields are immutable Strings, so the shallow copy shares nothing that can change
      // through the other object.
      return (CopyRequestAttribute)super.clone();
    } catch (CloneNotSupportedException e) {
      e.printStackTrace();
      // Turns the checked clone failure into an unchecked InternalError, so callers need no throws
      // clause.
      throw new InternalError();
    }
  }

  public String getEraseX1() {
    return eraseX1;
  }

  public void setEraseX1(String eraseX1) {
    // No check on the value: null or any text is stored as is and shows up unchanged in getValue,
    // equals and hashCode.
    this.eraseX1 = eraseX1;
  }

  public String getEraseX2() {
    return eraseX2;
  }

  public void setEraseX2(String eraseX2) {
    this.eraseX2 = eraseX2;
  }

  public String getEraseY1() {
    return eraseY1;
  }

  public void setEraseY1(String eraseY1) {
    this.eraseY1 = eraseY1;
  }

  public String getEraseY2() {
    return eraseY2;
  }

  public void setEraseY2(String eraseY2) {
    this.eraseY2 = eraseY2;
  }


  /**
   * Null-aware comparison: two nulls match, and a null never matches a non-null.
   */
  private boolean isSameString(String str1, String str2){
    return (str1 == null)? str2 == null : str1.equals(str2);
  }

  /**
   * Compares all four coordinates as strings, so the default "0" and a set "00" differ.
   */
  @Override 
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    // getClass is used rather than instanceof; because the class is final, both give the same
    // result.
    if (getClass() != obj.getClass()) {
      return false;
    }
    EraseOutsideSetting other = (EraseOutsideSetting) obj;
    if (!isSameString(eraseX1, other.eraseX1)){
      return false;
    }
    if (!isSameString(eraseX2, other.eraseX2)){
      return false;
    }
    if (!isSameString(eraseY1, other.eraseY1)){
      return false;
    }
    if (!isSameString(eraseY2, other.eraseY2)){
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Hashes the same four fields that equals compares, with nulls allowed, so equal settings
    // always share a hash code.
    return Objects.hash(eraseX1, eraseX2, eraseY1, eraseY2);
  }

  /**
   * Returns the four corner values as strings, keyed like getValue; a null field is left out.
   */
  public Map<String, String> getEraseOutsideSettingPointsMap() {
    Map<String, String> points = new HashMap<>();
    // Each value is cast to String, which holds because getValue only ever stores the String
    // fields.
    for (Map.Entry<String, Object> entry : ((Map<String, Object>) getValue()).entrySet()) {
      points.put(entry.getKey(), (String) entry.getValue());
    }
    return points;
  }

  /**
   * Returns available values for field erase outside given by a {@link Capability}
   * @param cap the capability to be converted for a map object
   * @return the supported value for this object. 
   */
  public static Map<String, Object> getSupportedValue(Capability.EraseOutsideSettingCapability cap) {
    // A null capability gives an immutable empty map. Otherwise all four coordinate keys are
    // always present.
    if(cap == null){
      return Collections.emptyMap();
    }
    Map<String, Object> map = new HashMap<>();
    // Each coordinate's range from the capability is wrapped by MaxMinSupported.getInstance; the
    // four calls differ only in key and getter.
    map.put(KEY_ERASE_X1 , MaxMinSupported.getInstance(cap.getEraseX1()));
    map.put(KEY_ERASE_X2 , MaxMinSupported.getInstance(cap.getEraseX2()));
    map.put(KEY_ERASE_Y1 , MaxMinSupported.getInstance(cap.getEraseY1()));
    map.put(KEY_ERASE_Y2 , MaxMinSupported.getInstance(cap.getEraseY2()));
    return map;
  }

  /**
   * Returns EraseOutsideSetting object in accordance with a map object. 
   * This method supposes a map object given by getValue method of this object. 
   * Contents of the map object is reflected to EraseOutsideSetting object. 
   * <p>
   * </p>
   * @param map a map object. The map has keys:"eraseX1","eraseX2","eraseY1","eraseY2" and values of this class.
   * @return EraseOutsideSetting which has the contents of the map object.
   */
  public static EraseOutsideSetting fromMap(Map<String, Object> map) {
    // Absent or null keys keep the default "0", not null, so fromMap of an empty map equals a
    // fresh instance. A non-String value throws ClassCastException, and a null map throws
    // NullPointerException.
    EraseOutsideSetting setting = new EraseOutsideSetting();
    // The locals named eraseWidth* hold the eraseX1, eraseX2, eraseY1 and eraseY2 values in that
    // order.
    String eraseWidthLeft = (String) map.get(KEY_ERASE_X1);
    // For example, a map holding only eraseX1 = "10" gives eraseX1 "10" and the other three "0".
    if (eraseWidthLeft != null) {
      setting.setEraseX1(eraseWidthLeft);
    }
    String eraseWidthRight = (String) map.get(KEY_ERASE_X2);
    if (eraseWidthRight != null) {
      setting.setEraseX2(eraseWidthRight);
    }
    String eraseWidthTop = (String) map.get(KEY_ERASE_Y1);
    if (eraseWidthTop != null) {
      setting.setEraseY1(eraseWidthTop);
    }
    String eraseWidthBottom = (String) map.get(KEY_ERASE_Y2);
    if (eraseWidthBottom != null) {
      setting.setEraseY2(eraseWidthBottom);
    }
    return setting;
  }
}
