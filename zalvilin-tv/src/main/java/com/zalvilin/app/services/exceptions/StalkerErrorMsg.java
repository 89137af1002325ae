/*
 * Gson target for a server error's js object; fields mirror its JSON keys.
 */
package com.zalvilin.app.services.exceptions;

public class StalkerErrorMsg
{
    public long status;
    public String msg;
    public String block_msg;
}
