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
 * This class represents the settings of "Erase Border".
 */
@SuppressWarnings("serial")
public final class EraseBorderSetting implements CopyRequestAttribute {

  /**
   * Field name list of an JSON object
   */
  public static final String CATEGORY_NAME = "eraseBorderSetting";
  public static final String KEY_ERASE_WIDTH_LEFT = "eraseWidthLeft";
  public static final String KEY_ERASE_WIDTH_RIGHT = "eraseWidthRight";
  public static final String KEY_ERASE_WIDTH_TOP = "eraseWidthTop";
  public static final String KEY_ERASE_WIDTH_BOTTOM = "eraseWidthBottom";

  /**
   * Each width stays null until set. A null width is left out of getValue and so out of the
   * request map.
   */
  private String eraseWidthLeft = null;
  private String eraseWidthRight = null;
  private String eraseWidthTop = null;
  private String eraseWidthBottom = null;

  /**
   * {@inheritDoc}
   * @see jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute#getCategory()
   */
  @Override
  public Class<?> getCategory() {
    return EraseBorderSetting.class;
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
   * Returns a map object that has keys:"eraseWidthLeft","eraseWidthRight","eraseWidthTop","eraseWidthBottom" and values of this class
   * </p> 
   * @see jp.co.velralio.advop.ssdk.function.copy.attribute.CopyAttribute#getValue()
   */
  @Override
  public Object getValue() {
    // Only non-null widths become entries, so a fresh instance yields an empty map and
    // fromMap(getValue()) gives back an equal object.
    Map<String, Object> returnObject = new HashMap<>();
    if(eraseWidthLeft != null){
      returnObject.put(KEY_ERASE_WIDTH_LEFT, eraseWidthLeft);
    }
    if(eraseWidthRight != null){
      returnObject.put(KEY_ERASE_WIDTH_RIGHT, eraseWidthRight);
    }
    if(eraseWidthTop != null){
      returnObject.put(KEY_ERASE_WIDTH_TOP, eraseWidthTop);
    }
    if(eraseWidthBottom != null){
      returnObject.put(KEY_ERASE_WIDTH_BOTTOM, eraseWidthBottom);
    }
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
      throw new InternalError();
    }
  }

  public String getEraseWidthLeft() {
    return eraseWidthLeft;
  }

  public void setEraseWidthLeft(String eraseWidthLeft) {
    this.eraseWidthLeft = eraseWidthLeft;
  }

  public String getEraseWidthRight() {
    return eraseWidthRight;
  }

  public void setEraseWidthRight(String eraseWidthRight) {
    this.eraseWidthRight = eraseWidthRight;
  }

  public String getEraseWidthTop() {
    return eraseWidthTop;
  }

  public void setEraseWidthTop(String eraseWidthTop) {
    this.eraseWidthTop = eraseWidthTop;
  }

  public String getEraseWidthBottom() {
    return eraseWidthBottom;
  }

  public void setEraseWidthBottom(String eraseWidthBottom) {
    this.eraseWidthBottom = eraseWidthBottom;
  }


  /**
   * Null-aware comparison: two nulls match, and a null never matches a non-null.
   */
  private boolean isSameString(String str1, String str2){
    return (str1 == null)? str2 == null : str1.equals(str2);
  }

  /**
   * Compares all four widths as plain strings, so "10" and "010" count as different.
   */
  @Override 
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (getClass() != obj.getClass()) {
      return false;
    }
    EraseBorderSetting other = (EraseBorderSetting) obj;
    if (!isSameString(eraseWidthLeft, other.eraseWidthLeft)){
      return false;
    }
    if (!isSameString(eraseWidthRight, other.eraseWidthRight)){
      return false;
    }
    if (!isSameString(eraseWidthTop, other.eraseWidthTop)){
      return false;
    }
    if (!isSameString(eraseWidthBottom, other.eraseWidthBottom)){
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    return Objects.hash(eraseWidthLeft, eraseWidthRight, eraseWidthTop, eraseWidthBottom);
  }

  /**
   * Returns available values for field eraes border setting given by a {@link Capability}
   * @param cap the capability to be converted for a map object
   * @return the supported value for this object. 
   */
  public static Map<String, Object> getSupportedValue(Capability.EraseBorderSettingCapability cap) {
    // A null capability gives an immutable empty map. Otherwise all four width keys are always
    // present.
    if(cap == null){
      return Collections.emptyMap();
    }
    Map<String, Object> map = new HashMap<>();
    map.put(KEY_ERASE_WIDTH_LEFT , MaxMinSupported.getInstance(cap.getEraseWidthLeftRange()));
    map.put(KEY_ERASE_WIDTH_RIGHT , MaxMinSupported.getInstance(cap.getEraseWidthRightRange()));
    map.put(KEY_ERASE_WIDTH_TOP , MaxMinSupported.getInstance(cap.getEraseWidthTopRange()));
    map.put(KEY_ERASE_WIDTH_BOTTOM , MaxMinSupported.getInstance(cap.getEraseWidthBottomRange()));
    return map;
  }


  /**
   * Returns EraseBorderSetting object in accordance with a map object. 
   * This method supposes a map object given by getValue method of this object. 
   * Contents of the map object is reflected to EraseBorderSetting object. 
   * <p>
   * </p>
   * @param map a map object. The map has keys:"eraseWidthLeft","eraseWidthRight","eraseWidthTop","eraseWidthBottom" and values of this class.
   * @return EraseBorderSetting which has the contents of the map object.
   */
  public static EraseBorderSetting fromMap(Map<String, Object> map) {
    // A key that is absent or maps to null leaves that width null. A present value must be a
    // String or the cast throws ClassCastException, and a null map throws NullPointerException.
    EraseBorderSetting setting = new EraseBorderSetting();
    String eraseWidthLeft = (String) map.get(KEY_ERASE_WIDTH_LEFT);
    if (eraseWidthLeft != null) {
      setting.setEraseWidthLeft(eraseWidthLeft);
    }
    String eraseWidthRight = (String) map.get(KEY_ERASE_WIDTH_RIGHT);
    if (eraseWidthRight != null) {
      setting.setEraseWidthRight(eraseWidthRight);
    }
    String eraseWidthTop = (String) map.get(KEY_ERASE_WIDTH_TOP);
    if (eraseWidthTop != null) {
      setting.setEraseWidthTop(eraseWidthTop);
    }
    String eraseWidthBottom = (String) map.get(KEY_ERASE_WIDTH_BOTTOM);
    if (eraseWidthBottom != null) {
      setting.setEraseWidthBottom(eraseWidthBottom);
    }
    return setting;
  }
}
