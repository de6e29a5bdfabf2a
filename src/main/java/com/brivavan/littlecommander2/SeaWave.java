package com.brivavan.littlecommander2;

/**
 * A wave of the cover's sea. The cover only declares a field of it and never sets or draws one.
 */
class SeaWave {
}
