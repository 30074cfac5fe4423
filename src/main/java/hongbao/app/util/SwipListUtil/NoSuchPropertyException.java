/*
 * Unchecked exception that only forwards its detail message to RuntimeException.
 */
package hongbao.app.util.SwipListUtil;

public class NoSuchPropertyException extends RuntimeException {

    public NoSuchPropertyException(String detailMessage) {
        super(detailMessage);
    }

}
