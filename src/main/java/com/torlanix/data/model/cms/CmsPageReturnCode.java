package com.torlanix.data.model.cms;

import com.torlanix.data.model.apiresponse.ReturnCode;

/**
 * The CMS page answer: a return code and, on success, the page.
 */
public class CmsPageReturnCode extends ReturnCode {

    public CmsPage Data;
}
