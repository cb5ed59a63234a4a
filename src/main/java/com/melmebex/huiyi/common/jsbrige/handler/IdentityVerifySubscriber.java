/*
 * Bridges the identity-token response to the ticket step of IdentityVerifyHandler. It keeps the
 * request id, idNo, name and container so that the second call reuses them unchanged.
 */
package com.melmebex.huiyi.common.jsbrige.handler;

import com.melmebex.huiyi.common.jsbrige.BridgeContainer;
import com.ralvolin.network.IContext;
import com.ralvolin.network.response.ApiResponse;
import com.ralvolin.network.subscribe.ProgressSubscriber;

import io.reactivex.annotations.NonNull;

/**
 * Receives the getIdentifyToken response and forwards its data, together with the request parameters
 * and the container's context, to IdentityVerifyHandler.onVerifyResult.
 */
class IdentityVerifySubscriber extends ProgressSubscriber<ApiResponse<String>> {
    final IdentityVerifyHandler owner;

    final String requestId;

    final String idNo;
    final String name;

    final BridgeContainer bridgeContainer;

    IdentityVerifySubscriber(IdentityVerifyHandler owner, IContext context, String requestId, String idNo, String name, BridgeContainer bridgeContainer) {
        // The IContext goes to ProgressSubscriber; in the call from IdentityVerifyHandler it is
        // the same container object as the last argument.
        super(context);
        this.owner = owner;
        this.requestId = requestId;
        this.idNo = idNo;
        this.name = name;
        this.bridgeContainer = bridgeContainer;
    }

    @Override
    public void onNext(@NonNull ApiResponse<String> response) {
        if (!response.isSuccess()) {
            // A failed response throws with the server's message, so onVerifyResult and the ticket
            // request are skipped.
            throw new RuntimeException(response.getMsg());
        }
        owner.onVerifyResult(response.getData(), requestId, idNo, name, bridgeContainer.getContext());

    }
}
