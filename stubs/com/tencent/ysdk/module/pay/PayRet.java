package com.tencent.ysdk.module.pay;

/**
 * Stand-in for YSDK (Tencent's sign-in, billing and anti-addiction service, not rebuilt here):
 * a recharge result. ret 0: payState 0 paid, 1 cancelled, 2 error, -1 unknown; else flag tells why.
 */
public class PayRet {
    public int ret;
    public int payState;
    public int flag;

    public PayRet(int ret, int payState, int flag) {
        this.ret = ret;
        this.payState = payState;
        this.flag = flag;
    }
}
