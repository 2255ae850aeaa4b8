// Stand-in for the display library (libstdshow.so, class so.StdShow): the UI's answers to the car
// program's online requests (algorithm RPC, FCA authentication) are handed in here, and the engine
// stand-in reads the latest one of each kind.
package com.dorritro.diagnose.service.jni.diagnostic.so;

public class StdShow {
    public static volatile Object[] rpcRecv;
    public static volatile Object[] fcaAdInitRecv;
    public static volatile Object[] fcaAdTrackRecv;
    public static volatile Object[] fcaAdRequestRecv;

    /** The server's answer to CArtiGlobal.RpcSend. */
    public static void SetRpcRecv(Integer result, String msg, byte[] bytes) {
        rpcRecv = new Object[]{result, msg, bytes};
    }

    /** The answer to CArtiGlobal.FcaInitSend. */
    public static void SetFcaAdInitRecvEx(String code, String msg, String oemBuffer, String sessionId, int snApi) {
        fcaAdInitRecv = new Object[]{code, msg, oemBuffer, sessionId, snApi};
    }

    /** The answer to CArtiGlobal.FcaTrackSend. */
    public static void SetFcaAdTrackRecv(String code, String msg, String success, int snApi) {
        fcaAdTrackRecv = new Object[]{code, msg, success, snApi};
    }

    /** The answer to CArtiGlobal.FcaRequestSend. */
    public static void SetFcaAdRequestRecvEx(String code, String msg, String challengeResponse, int snApi) {
        fcaAdRequestRecv = new Object[]{code, msg, challengeResponse, snApi};
    }
}
