-- Base de datos que SQLiteAssetHelper copia en el primer uso (assets/databases/base_encuestas1.db).
-- El orden de las columnas importa: Conexion lee "select *" por posicion.
CREATE TABLE encuestas (encuestaid INTEGER, encuestadorid INTEGER, sinc_bandera INTEGER);
CREATE TABLE cabeceras (cabeceraid INTEGER, encuestaid INTEGER, nombre TEXT, descripcion TEXT,
  fechaactualizacion TEXT, porsubir INTEGER, subidas INTEGER);
CREATE TABLE preguntas (idpregunta INTEGER, cabeceraid INTEGER, preguntapadreid INTEGER, tipopregunta TEXT,
  pregunta TEXT, texto TEXT, caracteristica TEXT, orden INTEGER, opciones TEXT, obligatorio INTEGER,
  autocompletado INTEGER, categorias TEXT, numero TEXT, opcionCodicionMostrar TEXT, preguntaIdCondicion INTEGER);
CREATE TABLE cabecera_respuestas (cabecera_respuestas_id INTEGER PRIMARY KEY AUTOINCREMENT, encuestaId INTEGER,
  fecha TEXT, encuestadorId INTEGER, barrio TEXT, sincronizado INTEGER, latitud REAL, longitud REAL,
  provincia_id INTEGER, canton_id INTEGER, parroquia_id INTEGER, fechaInicio TEXT, supervisorId INTEGER, fechaFin TEXT);
CREATE TABLE respuestas (cabecera_respuestas_id INTEGER, preguntaid INTEGER, opcion TEXT, sinc_bandera INTEGER,
  codeOpcion TEXT);
CREATE TABLE diccionario_detalle (id INTEGER, diccionario_id INTEGER, nombre TEXT);
CREATE TABLE provincia_detalle (id INTEGER PRIMARY KEY, codigo TEXT, nombre TEXT);
CREATE TABLE canton_detalle (id INTEGER PRIMARY KEY, codigo TEXT, nombre TEXT, provincia_id INTEGER);
CREATE TABLE parroquia_detalle (id INTEGER PRIMARY KEY, canton_id INTEGER, codigo TEXT, nombre TEXT);

INSERT INTO provincia_detalle VALUES
(1,'01','Azuay'),
(2,'02','Bolívar'),
(3,'03','Cañar'),
(4,'04','Carchi'),
(5,'05','Cotopaxi'),
(6,'06','Chimborazo'),
(7,'07','El Oro'),
(8,'08','Esmeraldas'),
(9,'09','Guayas'),
(10,'10','Imbabura'),
(11,'11','Loja'),
(12,'12','Los Ríos'),
(13,'13','Manabí'),
(14,'14','Morona Santiago'),
(15,'15','Napo'),
(16,'16','Pastaza'),
(17,'17','Pichincha'),
(18,'18','Tungurahua'),
(19,'19','Zamora Chinchipe'),
(20,'20','Galápagos'),
(21,'21','Sucumbíos'),
(22,'22','Orellana'),
(23,'23','Santo Domingo de los Tsáchilas'),
(24,'24','Santa Elena');
INSERT INTO canton_detalle VALUES
(1701,'1701','Quito',17),
(1702,'1702','Cayambe',17),
(1703,'1703','Mejía',17),
(1704,'1704','Pedro Moncayo',17),
(1705,'1705','Rumiñahui',17),
(1707,'1707','San Miguel de los Bancos',17),
(1708,'1708','Pedro Vicente Maldonado',17),
(1709,'1709','Puerto Quito',17);
INSERT INTO parroquia_detalle VALUES
(170101,1701,'170101','Belisario Quevedo'),
(170102,1701,'170102','Carcelén'),
(170103,1701,'170103','Centro Histórico'),
(170104,1701,'170104','Chilibulo'),
(170105,1701,'170105','Chillogallo'),
(170106,1701,'170106','Chimbacalle'),
(170107,1701,'170107','Cochapamba'),
(170108,1701,'170108','Comité del Pueblo'),
(170109,1701,'170109','Concepción'),
(170110,1701,'170110','Cotocollao'),
(170111,1701,'170111','El Condado'),
(170112,1701,'170112','Guamaní'),
(170113,1701,'170113','Iñaquito'),
(170114,1701,'170114','Itchimbía'),
(170115,1701,'170115','Jipijapa'),
(170116,1701,'170116','Kennedy'),
(170117,1701,'170117','La Argelia'),
(170118,1701,'170118','La Ecuatoriana'),
(170119,1701,'170119','La Ferroviaria'),
(170120,1701,'170120','La Libertad'),
(170121,1701,'170121','La Magdalena'),
(170122,1701,'170122','La Mena'),
(170123,1701,'170123','Mariscal Sucre'),
(170124,1701,'170124','Ponceano'),
(170125,1701,'170125','Puengasí'),
(170126,1701,'170126','Quitumbe'),
(170127,1701,'170127','Rumipamba'),
(170128,1701,'170128','San Bartolo'),
(170129,1701,'170129','San Isidro del Inca'),
(170130,1701,'170130','San Juan'),
(170131,1701,'170131','Solanda'),
(170132,1701,'170132','Turubamba'),
(170501,1705,'170501','Sangolquí'),
(170502,1705,'170502','San Pedro de Taboada'),
(170503,1705,'170503','San Rafael'),
(170504,1705,'170504','Cotogchoa'),
(170505,1705,'170505','Rumipamba');
