/*
 * Declares no fields or methods, so it carries no data of its own.
 */
package hongbao.app.bean;

import java.io.Serializable;

public class LiveRoomStartBean implements Serializable {
}
