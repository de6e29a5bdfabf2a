package com.brivavan.littlecommander2.enemy;

/**
 * A throwaway walker with no body: it only tells whether a spawn can still reach its goal.
 */
public class TestPathEnemy extends TDRole {
}
