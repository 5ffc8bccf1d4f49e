package jp.co.velralio.advop.ssdk.function.copy.attribute.standard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute;
import jp.co.velralio.ssdk.sample.wrapper.rws.service.copy.JobSetting;

/**
 * This class represents the settings of "Erase Color".
 */
@SuppressWarnings("serial")
public final class EraseColorSetting implements CopyRequestAttribute {

  /**
   * Field name list of an JSON object
   */
  public static final String CATEGORY_NAME = "eraseColorSetting";

  /**
   * Never null after construction. Each constructor gives this instance a list of its own.
   */
  private List<Color> eraseColors = null;

  public EraseColorSetting(){
    eraseColors = new ArrayList<>();
  }

  public EraseColorSetting(List<Color> eraseColors){
    // Copies the given list so later changes to the caller's list do not reach this setting. A
    // null list throws NullPointerException.
    this.eraseColors = new ArrayList<>(eraseColors);
  }

  /**
   * {@inheritDoc}
   * @see jp.co.velralio.advop.ssdk.function.copy.attribute.CopyRequestAttribute#getCategory()
   */
  @Override
  public Class<?> getCategory() {
    return EraseColorSetting.class;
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
   * Returns a list object that contains the string values of the erase colors
   * </p> 
   * @see jp.co.velralio.advop.ssdk.function.copy.attribute.CopyAttribute#getValue()
   */
  @Override
  public Object getValue() {
    // Keeps list order and duplicates. Each color becomes its name, e.g. [RED, BLUE] gives ["red",
    // "blue"].
    List<String> returnObject = new ArrayList<>();
    for (Color color : eraseColors){
      returnObject.add(color.getValue());    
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
   * @see jp.co.velralio.advop.ssdk.function.copy.attribute.CopyAttribute#cloneAttribute()
   */
  @Override
  public CopyRequestAttribute cloneAttribute() {
    // Builds a new list so changes to the clone's colors leave this one unchanged. The Color
    // constants themselves are shared.
    EraseColorSetting obj = new EraseColorSetting();
    for( Color val : eraseColors){
      obj.eraseColors.add(val);
    }
    return obj;
  }

  /**
   * Returns a copy of the erase colors of this setting
   * @return values list
   */
  public List<Color> getEraseColorList() {
    // Returns a copy, so callers cannot change this setting through the result.
    return new ArrayList<>(eraseColors);
  }

  /**
   * Returns available values for field eraes color given by a capability list
   * @param cap the capability to be converted
   * @return the supported value for this object. 
   */
  public static List<Color> getSupportedValue(List<String> cap) {
    return Color.getSupportedValue(cap);
  }

  /**
   * Returns EraseColorSetting object in accordance with a list object. 
   * Unknown values in the list are skipped. 
   * @param list a list object which has values of this class.
   * @return EraseColorSetting which has the contents of the list object.
   */
  public static EraseColorSetting fromList(List<Object> list) {
    // Entries that are not Strings or do not name a Color are dropped, e.g. ["red", 3, "pink"]
    // gives [RED]. The list itself must not be null.
    List<Color> values = new ArrayList<>();
    for (Object value : list ){
      if (value instanceof String){
        Color color = Color.fromString((String)value);
        if (color != null){
          values.add(color);
        }
      }
    }
    return new EraseColorSetting(values);
  }

  /**
   * Compares the erase colors of this object with those of another one.
   * @return true if both lists have the same size and every color of this one is in the other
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
    EraseColorSetting other = (EraseColorSetting) obj;
    // Order is ignored here: [RED, BLUE] equals [BLUE, RED].
    List<Color> eraseColorList1 = getEraseColorList();
    List<Color> eraseColorList2 = other.getEraseColorList();

    if ( eraseColorList1.size() != eraseColorList2.size() ){
      return false;
    }
    for (Color color : eraseColorList1){
      if ( ! eraseColorList2.contains(color)){
        return false;
      }
    }
    return true;
  }

  /**
   * Returns a hash code consistent with equals, which ignores order and compares sizes.
   * @return the number of erase colors
   */
  @Override
  public int hashCode() {
    return eraseColors.size();
  }

  public enum Color {
    BLACK("black"),
    YELLOW("yellow"),
    RED("red"),
    CYAN("cyan"),
    MAGENTA("magenta"),
    GREEN("green"),
    BLUE("blue");

    private final String color;
    private Color (String type) {
      this.color = type;
    }

    public String getValue(){
      return this.color;
    }

    /**
     * Built on first use. Two threads may both build it, but each fills tmp completely before the
     * volatile write, so no reader sees a partly filled map.
     */
    private static volatile Map<String, Color> map = null;

    private static Map<String, Color> getMap() {
      if (map == null) {
        Map<String, Color> tmp = new HashMap<>();
        for (Color value : values()) {
          tmp.put(value.getValue().toString(), value);
        }
        map = tmp;
      }
      return map;
    }

    /**
     * Generates a Color instance from a given String.
     * @param value A value represents a Color
     * @return a Color instance
     */
    public static Color fromString(String value) {
      // Returns null for an unknown name and also for null, since HashMap accepts a null key.
      return getMap().get(value);
    }

    /**
     * a value represents a Color instance in the given list is replaced with a Color instance.
     * @param values a list contains Strings 
     * @return SupportedValue
     */
    public static List<Color> getSupportedValue(List<String> values) {
      // A null list gives an immutable empty list. Names that match no Color are dropped.
      if(values == null){
        return Collections.emptyList();
      }
      List<Color> list = new ArrayList<>();
      for (String value : values) {
        Color type = fromString(value);
        if (type != null) {
          list.add(type);
        }
      }
      return list;
    }
  }

}
