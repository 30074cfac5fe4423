/*
 * Serializable class with no fields or methods of its own.
 */
package hongbao.app.bean;

import java.io.Serializable;

public class BindKeyBean implements Serializable {
}
