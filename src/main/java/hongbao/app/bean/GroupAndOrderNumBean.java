/*
 * Serializable holder of three strings, paymentsDue, collectinggoods and group, with plain
 * accessors. Each stays null until its setter runs, since none has an initializer, and values are
 * stored as given.
 */
package hongbao.app.bean;

import java.io.Serializable;

public class GroupAndOrderNumBean implements Serializable {
    private String paymentsDue;

    private String collectinggoods;
    private String group;

    public String getPaymentsDue() {
        return paymentsDue;
    }

    public void setPaymentsDue(String paymentsDue) {
        this.paymentsDue = paymentsDue;
    }




    public String getCollectinggoods() {
        return collectinggoods;
    }

    public void setCollectinggoods(String collectinggoods) {
        this.collectinggoods = collectinggoods;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }
}
