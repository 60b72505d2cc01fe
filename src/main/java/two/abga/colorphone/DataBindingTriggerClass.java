/*
 * Declares an empty public class with no fields or methods.
 */
package two.abga.colorphone;

public class DataBindingTriggerClass {

}
