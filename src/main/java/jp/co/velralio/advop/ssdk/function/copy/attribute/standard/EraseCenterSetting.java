package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.advop.ssdk.function.copy.supported.MaxMinSupported;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.Capability;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * This class represents the settings of "Erase Center".
 */
@SuppressWarnings("serial")
public final class EraseCenterSetting implements CopyRequestAttribute {

  /**
   * Field name list of an JSON object
   */
  public static final String CATEGORY_NAME = "eraseCenterSetting";
  public static final String KEY_ERASE_WIDTH = "eraseWidth";

  /**
   * Null until set. A null width is omitted from getValue.
   */
  private String eraseWidth = null;

  /**
   * {@inheritDoc}
   * @see jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute#getCategory()
   */
  @Override
  public Class<?> getCategory() {
    return EraseCenterSetting.class;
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
   * Returns a map object that has keys:"eraseWidth" and values of this class
   * </p> 
   * @see jp.co.velralio.advop.ssdk.function.copy.attribute.CopyAttribute#getValue()
   */
  @Override
  public Object getValue() {
    // Gives an empty map when no width is set. Passing this map to fromMap restores an equal
    // object.
    Map<String, Object> returnObject = new HashMap<>();
    if(eraseWidth != null){
      returnObject.put(KEY_ERASE_WIDTH, eraseWidth);
    }
    return returnObject;
  }

  @Override
  /**
   * Compares the erase width of this object with that of another one.
   * @return true if both have the same erase width
   */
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
    EraseCenterSetting other = (EraseCenterSetting) obj;
    // Two null widths count as equal, and a null width never equals a set one. Widths compare as
    // strings, so "5" and "05" differ.
    if (eraseWidth == null) {
      if (other.eraseWidth != null) {
        return false;
      }
    } else if (!eraseWidth.equals(other.eraseWidth)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    return eraseWidth == null ? 0 : eraseWidth.hashCode();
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
      // The only field is an immutable String, so the shallow copy shares nothing changeable.
      return (CopyRequestAttribute)super.clone();
    } catch (CloneNotSupportedException e) {
      e.printStackTrace();
      throw new InternalError();
    }
  }

  /**
   * Returns erase width.
   * @return erase width as String.
   */
  public String getEraseWidth() {
    return eraseWidth;
  }

  /**
   * Sets erase width.
   */
  public void setEraseWidth(String eraseWidth) {
    this.eraseWidth = eraseWidth;
  }

  /**
   * Returns available values for field eraes center given by a {@link Capability}
   * @param cap the capability to be converted for a map object
   * @return the supported value for this object. 
   */
  public static Map<String, Object> getSupportedValue(Capability.EraseCenterSettingCapability cap) {
    // A null capability gives an immutable empty map. Otherwise the single key eraseWidth is
    // always present.
    if(cap == null){
      return Collections.emptyMap();
    }
    Map<String, Object> map = new HashMap<>();
    map.put(KEY_ERASE_WIDTH, MaxMinSupported.getInstance(cap.getEraseWidthRange()));
    return map;
  }

  /**
   * Returns EraseCenterSetting object in accordance with a map object. 
   * This method supposes a map object given by getValue method of this object. 
   * Contents of the map object is reflected to EraseCenterSetting object. 
   * <p>
   * </p>
   * @param map a map object. The map has keys:"eraseWidth" and values of this class.
   * @return EraseCenterSetting which has the contents of the map object.
   */
  public static EraseCenterSetting fromMap(Map<String, Object> map) {
    // An absent or null key leaves the width null. A non-String value throws ClassCastException,
    // and a null map throws NullPointerException.
    EraseCenterSetting setting = new EraseCenterSetting();
    String eraseWidth = (String) map.get(KEY_ERASE_WIDTH);
    if (eraseWidth != null) {
      setting.setEraseWidth(eraseWidth);
    }
    return setting;
  }
}
