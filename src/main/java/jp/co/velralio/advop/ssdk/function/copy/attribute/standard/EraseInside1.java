package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * This class represents the settings of "Erase Inside 1".
 */
@SuppressWarnings("serial")
public enum EraseInside1 implements CopyRequestAttribute {
  /**
   * ON wraps true and OFF wraps false. getValue returns this flag boxed as a Boolean.
   */
  ON(true),
  OFF(false);

  /**
   * Field name list of an JSON object
   */
  public static final String CATEGORY_NAME = "eraseInside1";

  private final boolean isEraseInside1;
  private EraseInside1(boolean value){
    this.isEraseInside1 = value;
  }

  /**
   * {@inheritDoc}
   * @see jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute#getCategory()
   */
  @Override
  public Class<?> getCategory() {
    return EraseInside1.class;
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
    // Delegates to the static form so callers without an instance get the same name.
    return getNameEraseInside1();
  }

  /**
   * {@inheritDoc}<p>
   * Returns a boolean telling whether the setting is enabled
   * </p> 
   * @see jp.co.velralio.advop.ssdk.function.copy.attribute.CopyAttribute#getValue()
   */
  @Override
  public Object getValue() {
    return isEraseInside1;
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
   * @see jp.co.velralio.advop.ssdk.function.copy.attribute.CopyAttribute#cloneAttribute()
   */
  @Override
  public CopyRequestAttribute cloneAttribute() {
    // Enum constants are single shared instances, so the constant itself serves as its clone.
    return this;
  }

  /**
   * Returns the category name of this attribute.
   * @return field name
   */
  public static String getNameEraseInside1() {
    return CATEGORY_NAME;
  }

   /**
   * Returns EraseInside1 value, 
   * which has the content of the boolean, given by a boolean object.
   * @param value setting is enabled.
   * @return EraseInside1 object which has the conetent is value. 
   */
  public static EraseInside1 fromBoolean(Boolean value) {
    // The argument is unboxed, so a null Boolean throws NullPointerException instead of giving
    // OFF.
    return value ? ON : OFF;
  }
}
