/*
 * Contract for one part of a multipart body: FormRequest reads each item's name, optional file
 * name, MIME type and raw bytes to write that part's headers and content.
 */
package hongbao.app.uis.volleyimp.form;

public interface FormItem {
    final static String DEFAULT_PARAMS_ENCODING = "UTF-8";

    /**
     * Http请求数据项mime类型
     * @return mime类型
     */
    public String getMime();
    /**
     * Http请求数据项value部分
     * @return 字节数组
     */
    public byte[] getValue();
    /**
     * Http请求数据项名称
     * @return name
     */
    public String getName();

    /**
     * 文件名称，如果为text类型，返回null
     * @return name
     */
    public String getFileName();
}
