/*
 * Wraps an exact amount in fen. The only factory takes fen, and the yuan value is derived again on
 * each call.
 */
package com.galravia.snake.common;

import java.math.BigDecimal;

/**
 * 人民币金额，以分保存
 */
public class MoneyAssistant {

    private final BigDecimal fen;

    private MoneyAssistant(BigDecimal fen) {
        this.fen = fen;
    }

    public static MoneyAssistant createFromRMBFen(BigDecimal fen) {
        return new MoneyAssistant(fen);
    }

    public BigDecimal valueOfRMBFen() {
        return fen;
    }

    /**
     * Moves the decimal point two places while keeping exact decimal digits, so 1999 fen gives
     * 19.99 yuan.
     */
    public BigDecimal valueOfRMBYuan() {
        return fen.movePointLeft(2);
    }
}
