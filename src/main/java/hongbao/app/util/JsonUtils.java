/*
 * Builds and parses the JSON bodies of a device picture request with Gson. getJsonRequestParams
 * serializes the device number with uploadid and healthScore set to zero; Gson uses the field
 * names as JSON keys. getJsonRequestResponse reads a reply and returns its pics array.
 */
package hongbao.app.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class JsonUtils {
	
	static class JsonRequestParams{
		String            devsn;
		int				  uploadid;
		float			  healthScore;
	}
	static class JsonRequestResult{
		String resultcode;
		String crtime;
		int uploadid;
		float beat;
		String[] pics;
	}
	
	public static String getJsonRequestParams(String devnum) {
		String json = null;
		try{

			JsonRequestParams requestParams = new JsonRequestParams();
			requestParams.devsn = devnum;
			requestParams.uploadid=0;
			requestParams.healthScore=0;
			Gson gson=new Gson();

			json = gson.toJson(requestParams);
		}catch (Exception e) {
			e.printStackTrace();
		}
		
        return json;
	}
	
	public static String[] getJsonRequestResponse(String ret){
		
		String url[] = null;
		try{
			Gson gson=new Gson();
			JsonRequestResult mJsonGetPicResponse = gson.fromJson(ret, JsonRequestResult.class);
			
			// A null reply, a missing resultcode or one without "ok" all give null, as does
			// malformed JSON caught below.
			if(mJsonGetPicResponse != null && mJsonGetPicResponse.resultcode != null
					&& mJsonGetPicResponse.resultcode.contains("ok")){
				url = mJsonGetPicResponse.pics;
			}
			
		}catch (JsonSyntaxException e) {
		    e.printStackTrace();
		}
		
		return url;
	}

}
