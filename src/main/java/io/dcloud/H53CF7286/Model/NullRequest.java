/*
 * Subclass with no fields, so its inherited toString yields an empty JSON object.
 */
package io.dcloud.H53CF7286.Model;

public class NullRequest extends BaseModel
{
    /** 传递空参数 提交给服务器
     */
    public NullRequest() {
        super ();
    }

}
