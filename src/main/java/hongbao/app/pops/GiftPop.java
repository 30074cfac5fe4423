/*
 * Declares an empty public class with no fields or methods.
 */
package hongbao.app.pops;

public class GiftPop {
}
