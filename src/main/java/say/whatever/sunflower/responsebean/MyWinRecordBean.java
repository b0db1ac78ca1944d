/*
 * An empty class: no fields, no methods and no declared superclass.
 */
package say.whatever.sunflower.responsebean;

public class MyWinRecordBean {
}
