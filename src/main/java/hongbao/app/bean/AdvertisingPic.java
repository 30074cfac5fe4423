/*
 * Public-field holder for an ad's pic, content, productId, vedio and productPrice strings.
 */
package hongbao.app.bean;

public class AdvertisingPic {
	public String pic;
	public String content;
	public String productId;
	public String vedio;
	public String productPrice;
}
