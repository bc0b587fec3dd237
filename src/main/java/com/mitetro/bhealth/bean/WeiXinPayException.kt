/*
 * Exception for the pay flow that carries a code; the PayParams constructor sets the message "need
 * unifiedOrder", an empty code and the parameters.
 */
package com.mitetro.bhealth.bean

class WeiXinPayException : Exception {
    var code: String? = null
    var payParams: PayParams? = null

    constructor(msg: String?, code: String?) : super(msg) {
        this.code = code
    }

    constructor(payParams: PayParams) : super("need unifiedOrder") {
        this.code = ""
        this.payParams = payParams
    }



    override fun toString(): String {
        return "WeiXinPayException(code=$code, message:$message)"
    }


}
