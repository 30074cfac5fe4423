/*
 * Declares no fields or methods, so it carries no data of its own.
 */
package hongbao.app.bean.openimbean;

import java.io.Serializable;

public class IMSearchAllFirend implements Serializable {
}
