package hongbao.app.uis.volleyimp.api;

public interface Host {
    public final static String Host = "http://im.chat-service.example/";
    public final static String IM = "im/user/partner?";
    public final static String Host_IM = Host + IM;
}
