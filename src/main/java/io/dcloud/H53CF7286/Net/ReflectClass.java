/*
 * Turns an object's String fields into xUtils request parameters by reflection, as query
 * parameters for GET and as body parameters for any other method.
 */
package io.dcloud.H53CF7286.Net;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.lang.reflect.Field;

public class ReflectClass {
    /**
     * 获取传来的对象变量名与对应值
     *
     * @param object   需要转换的对象
     * @param httpType get 方法 QueryStringParams post 方法 BodyParams
     * @return
     * @throws NullPointerException
     */
    public static RequestParams initParas(Object object, HttpRequest.HttpMethod httpType) throws NullPointerException {

        RequestParams paras = new RequestParams();
        // A null object yields null, not an empty RequestParams.
        if (object == null) {
            paras = null;
        } else {
            Class objectClass = object.getClass();
            // getDeclaredFields returns only the runtime class's own fields, static ones included,
            // so fields inherited from BaseModel are not sent.
            Field[] fields = objectClass.getDeclaredFields();
            Field field = null;
            String key = "";
            String value = null;
            String stringType = "java.lang.String";
            for (int i = 0; i < fields.length; i++) {
                field = fields[i];
                field.setAccessible(true);
                // 键名
                key = field.getName();
                // 键值（只读取字符串类型的字段）
                if (field.getType().getName().equalsIgnoreCase(stringType)) {
                    try {
                        // A null String is sent as an empty value, e.g. a SettleMentRequest whose
                        // payType is null sends payType with an empty value.
                        value = (field.get(object) == null) ? "" : field.get(object) + "";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Any other field is not sent.
                    continue;
                }
                // Only GET uses the query string; POST and any other method use the body.
                if (httpType.equals(HttpRequest.HttpMethod.GET)) {
                    paras.addQueryStringParameter(key, value);
                } else {
                    paras.addBodyParameter(key, value);
                }
                // 只输出参数名，参数值中可能含有签名秘钥
                System.out.println(key);
            }
        }
        return paras;
    }

}
