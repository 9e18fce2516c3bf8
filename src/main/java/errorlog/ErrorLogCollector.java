/*
 * Declares one annotated remote operation that sends a security error-log request string and
 * returns a string reply.
 */
package errorlog;

import com.alipay.mobile.framework.service.annotation.OperationType;

/**
 * 安全错误日志上报接口
 */
public interface ErrorLogCollector {

    @OperationType("alipay.security.errorLog.collect")
    public String collect(String request);
}
