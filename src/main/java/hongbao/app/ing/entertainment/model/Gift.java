/*
 * Empty class that declares no fields or methods, so its instances carry no data.
 */
package hongbao.app.ing.entertainment.model;

public class Gift {
}
