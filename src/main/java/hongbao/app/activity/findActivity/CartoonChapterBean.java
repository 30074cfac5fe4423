/*
 * An empty Serializable type whose instances hold no data.
 */
package hongbao.app.activity.findActivity;

import java.io.Serializable;

public class CartoonChapterBean implements Serializable {
}
